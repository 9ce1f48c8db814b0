// Stand-in for com.xiaopo.flying.puzzle.PuzzleView (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve: a View that lays out a
// PuzzleLayout in its bounds, draws one piece (a drawable) in each area, optionally the layout's
// lines, and marks the piece the user tapped. Turning, flipping and replacing act on a piece.
package com.xiaopo.flying.puzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private final RectF bounds = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private float piecePadding;
    private float pieceRadian;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
        selectedAreaPaint.setStyle(Paint.Style.STROKE);
        selectedAreaPaint.setStrokeWidth(4);
        selectedAreaPaint.setColor(Color.parseColor("#99BBFB"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        layoutAreas();
    }

    /**
     * Cuts the current bounds into the layout's areas and moves each piece to its area.
     */
    private void layoutAreas() {
        if (puzzleLayout == null) {
            return;
        }
        puzzleLayout.setOuterBounds(bounds);
        puzzleLayout.layout();
        puzzleLayout.setPadding(piecePadding);
        puzzleLayout.setRadian(pieceRadian);
        for (int i = 0; i < puzzlePieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            puzzlePieces.get(i).setArea(puzzleLayout.getArea(i));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < puzzlePieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            puzzlePieces.get(i).draw(canvas, false);
        }
        if (needDrawOuterLine) {
            canvas.drawRect(bounds, linePaint);
        }
        if (needDrawLine) {
            for (Line line : puzzleLayout.getLines()) {
                canvas.drawLine(line.startPoint().x, line.startPoint().y, line.endPoint().x,
                        line.endPoint().y, linePaint);
            }
        }
        if (handlingPiece != null) {
            canvas.drawPath(handlingPiece.getArea().getAreaPath(), selectedAreaPaint);
        }
    }

    /**
     * A tap selects the piece under it; a tap on the selected piece clears the selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            PuzzlePiece touched = null;
            for (PuzzlePiece piece : puzzlePieces) {
                if (piece.contains(event.getX(), event.getY())) {
                    touched = piece;
                    break;
                }
            }
            handlingPiece = touched == handlingPiece ? null : touched;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes a new layout; the pieces are cleared, so they have to be added again.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        clearPieces();
        this.puzzleLayout = puzzleLayout;
        layoutAreas();
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void clearPieces() {
        handlingPiece = null;
        puzzlePieces.clear();
        invalidate();
    }

    /**
     * Puts the drawable in the next free area; without a free area nothing is added.
     */
    public void addPiece(Drawable drawable) {
        if (puzzleLayout == null || puzzlePieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        puzzlePieces.add(new PuzzlePiece(drawable, puzzleLayout.getArea(puzzlePieces.size())));
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        addPiece(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Shows the drawable in the selected piece instead of its old one.
     */
    public void replace(Drawable drawable, String path) {
        if (handlingPiece == null) {
            return;
        }
        handlingPiece.setDrawable(drawable);
        invalidate();
    }

    public void replace(Bitmap bitmap, String path) {
        replace(new BitmapDrawable(getResources(), bitmap), path);
    }

    public void rotate(int position, float degree) {
        puzzlePieces.get(position).postRotate(degree);
        invalidate();
    }

    public void flipHorizontally(int position) {
        puzzlePieces.get(position).postFlipHorizontally();
        invalidate();
    }

    public void flipVertically(int position) {
        puzzlePieces.get(position).postFlipVertically();
        invalidate();
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    /**
     * The position of the selected piece, or -1 when none is selected.
     */
    public int getHandlingPiecePosition() {
        return handlingPiece == null ? -1 : puzzlePieces.indexOf(handlingPiece);
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    /**
     * The gap between each piece and its area's edges.
     */
    public void setPiecePadding(float padding) {
        piecePadding = padding;
        if (puzzleLayout != null) {
            puzzleLayout.setPadding(padding);
        }
        for (PuzzlePiece piece : puzzlePieces) {
            piece.fillArea();
        }
        invalidate();
    }

    public void setPiecePadding(int padding) {
        setPiecePadding((float) padding);
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /**
     * The corner radius of each piece.
     */
    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        if (puzzleLayout != null) {
            puzzleLayout.setRadian(radian);
        }
        invalidate();
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }
}
