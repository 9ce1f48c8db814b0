/*
 * Draws a text block onto a Canvas. A rounded-rectangle background covers the bounds' size at the
 * origin, and a StaticLayout of the text is drawn on top. The renderer holds one TextPaint, one
 * mutable TextStyleParams and the current layout. measureHeight builds the layout that draw uses,
 * so until measureHeight has run, draw paints only the background. The paint is restyled before
 * each use because background and text share it.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.lorretec.AppLog;
import com.common.DisplayUtils;

public class TextRenderer {
    public static final int DEFAULT_TEXT_SIZE_DP = 20;
    public static final float PADDING_RATIO = 0.3f;
    public static final float RADIUS_RATIO = 0.68f;
    // ============================圆角矩形部分===============================================

    private void drawRoundRect(Canvas canvas, Paint paint, float l, float t, float r, float b,
                               float rx, float ry) {
        // Fills the rectangle with rx/ry corner radii using whatever color and style the paint
        // currently has.
        canvas.drawRoundRect(l, t, r, b, rx, ry, paint);
    }
    /**
     * 建立圆角矩形路径
     *
     * @param left
     *            左边的X
     * @param top
     *            上边的Y
     * @param right
     *            右边的X
     * @param bottom
     *            下边的Y
     * @param rx
     *            左右边角的X
     * @param ry
     *            上下边角的Y
     * @param isLeftTopRoundRect
     *            是否左上角圆角
     * @param isRightTopRoundRect
     *            是否右上角圆角
     * @param isRightBottomRoundRect
     *            是否右下角圆角
     * @param isLeftBottomRoundRect
     *            是否左下角圆角
     * @return 返回Path
     */
    private Path buildRoundedRectPath(float left, float top, float right, float bottom, float rx, float ry, boolean isLeftTopRoundRect, boolean isRightTopRoundRect, boolean isRightBottomRoundRect, boolean isLeftBottomRoundRect) {
        Path path = new Path();

        // Radii are clamped to between 0 and half the side length. For example, a 40 × 20 box
        // asked for rx 30 and ry 30 gets rx 20 and ry 10.
        if(rx < 0) rx = 0;
        if(ry < 0) ry = 0;
        float width = right - left;
        float height = bottom - top;
        if (rx > width / 2) rx = width / 2;
        if (ry > height / 2) ry = height / 2;

        // These are the straight-edge lengths between corners. A width of 100 with rx 10 leaves
        // 80.
        float widthMinusCorners = (width - (2 * rx));
        float heightMinusCorners = (height - (2 * ry));

        // The path starts on the right edge, ry below the top, and runs anticlockwise with
        // relative moves. A rounded corner is a quadratic curve whose control point is the corner.
        // A square corner is two lines into the corner and out.
        path.moveTo(right, top + ry);
        if (isRightTopRoundRect)
            path.rQuadTo(0, -ry, -rx, -ry);// top-right corner
        else {
            path.rLineTo(0, -ry);
            path.rLineTo(-rx, 0);
        }
        path.rLineTo(-widthMinusCorners, 0);
        if (isLeftTopRoundRect)
            path.rQuadTo(-rx, 0, -rx, ry); // top-left corner
        else {
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }
        path.rLineTo(0, heightMinusCorners);

        if (isLeftBottomRoundRect)
            path.rQuadTo(0, ry, rx, ry);// bottom-left corner
        else {
            path.rLineTo(0, ry);
            path.rLineTo(rx, 0);
        }

        path.rLineTo(widthMinusCorners, 0);
        if (isRightBottomRoundRect)
            path.rQuadTo(rx, 0, rx, -ry); // bottom-right corner
        else {
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }

        path.rLineTo(0, -heightMinusCorners);

        // close() joins back to the start point, which ends the right edge.
        path.close();// Given close, last lineto can be removed.
        return path;
    }


    // ==========================================================




    // ========== stroke text ===================
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextStyleParams style = new TextStyleParams();


    private StaticLayout layout;

    private void reset(){

    }

    /**
     * The text is drawn as fill-and-stroke in strokeColor at style.textSize. textColor is not read
     * here.
     */
    private void applyPaintStyle(){
        //stroke
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(style.textSize);
        textPaint.setColor(style.strokeColor);
    }

    //----------------------------Calculator---------------------------------------
    public int measureHeight(int maxWidth){
        // The layout always holds this fixed string. style.text is not read.
        String text1 = "android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M  对于用户来说，不存在小数的文字大小,这里存放的是转化后的大小sp --> px";
        applyPaintStyle();
        // Centered lines wrap at maxWidth, with line spacing multiplier 1.0, no extra spacing and
        // no font padding. The layout is kept for draw.
        layout = new StaticLayout(text1,
                textPaint,
                maxWidth,
                Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f,
                false);
        int w = layout.getWidth();
        int h = layout.getHeight();
        AppLog.d("createStaticLayout w: " + w + " h: " + h);
        return h;
    }


    //----------------------------Draw---------------------------------------
    public void draw(Canvas canvas,Rect bounds){
        if(canvas == null){
            AppLog.e("TextHelper Canvas is null");
            return;
        }

        // Only the size of bounds is used. The background is drawn from (0,0), so the caller must
        // translate the canvas for any other position.
        final int w = bounds.width();
        final int h = bounds.height();

        //文字背景填充
        textPaint.setColor(style.backgroundColor);
        textPaint.setStyle(Paint.Style.FILL);
        // 绘制背景
        drawRoundRect(canvas,textPaint, 0, 0,w,h,style.strokeWidth,style.strokeWidth);

        // layout stays null until measureHeight runs.
        if(layout != null){
            //应用画笔的样式
            applyPaintStyle();
            // 绘制文字
            layout.draw(canvas);
            AppLog.d("TextHelper drawText mStaticLayout.draw");
        }
    }

    @NonNull
    public TextStyleParams getStyle() {
        return style;
    }

    /**
     * Converts 20 dp to pixels for this screen density and stores it as the text size.
     */
    public void setDefaultTextSize(Context context){
        //默认初始的文字大小
        style.textSize = DisplayUtils.dpToPx(context, DEFAULT_TEXT_SIZE_DP);
    }
}
