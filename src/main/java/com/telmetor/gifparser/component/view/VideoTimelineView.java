/*
 * Shows a strip of video thumbnails with two draggable trim handles whose positions are fractions
 * from 0 to 1 of the clip. setVideoPath releases any previous retriever and frames and reads the
 * duration; the next onDraw that finds no frames and no running task then calls loadFrame(0). Each
 * AsyncTask decodes one thumbnail in the background, appends it on the main thread and starts the
 * next, so frames load one at a time in order. A press near a handle starts a drag that keeps that
 * handle within the other's bound and reports the new fraction to the TimelineListener. release
 * and clearFrames recycle the bitmaps and cancel the running task.
 */
package com.telmetor.gifparser.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.common.DisplayUtils;
import com.telmetor.gifparser.R;

import java.util.ArrayList;

public class VideoTimelineView extends View {

    // Lock guarding the release of the retriever
    private static final Object bitmapLock = new Object();

    private Paint handlePaint;
    private Paint shadePaint;
    /**
     * Clip length in milliseconds as read from the metadata; it sets the time step between
     * thumbnails.
     */
    private long duration = 0;
    /**
     * The left and right handles as fractions of the strip; dragging keeps left at or below right,
     * but the setters do not check.
     */
    private float leftProgress = 0f;
    private float rightProgress = 1f;
    private boolean draggingLeft = false;
    private boolean draggingRight = false;
    /**
     * Gap between the press point and the grabbed handle, stored as a whole number of pixels.
     */
    private float touchOffset = 0.0f;

    private MediaMetadataRetriever retriever = null;
    private TimelineListener delegate = null;

    /**
     * Thumbnails in time order; a failed decode adds null, so later frames keep their slot.
     */
    private ArrayList<Bitmap> frames = new ArrayList<>();
    /**
     * The task for the frame being loaded; a non-null value also tells onDraw that loading is
     * under way.
     */
    private AsyncTask<Integer, Integer, Bitmap> frameTask = null;
    /**
     * Milliseconds between consecutive thumbnails.
     */
    private long frameTimeStep = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private int frameCount = 0;

    private Drawable handleDrawable = null;

    public VideoTimelineView(Context context) {
        super(context);
        initView(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface TimelineListener {
        void onLeftChanged(float left);
        void onRightChanged(float right);
    }

    private int dpToPx(float dp) {
        return DisplayUtils.dpToPx(getContext(), dp);
    }

    private void initView(Context context) {
        handlePaint = new Paint();
        handlePaint.setColor(Color.WHITE);

        shadePaint = new Paint();
        shadePaint.setColor(0x7f000000);

        handleDrawable = AppCompatResources.getDrawable(context,R.drawable.videotrimmer);
    }

    /**
     * xValue is the handle's pixel position; the rounded offset is subtracted from later move
     * events.
     */
    private boolean startLeftDrag(float x, int xValue) {
        draggingLeft = true;
        touchOffset = (int) (x - xValue);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    private boolean startRightDrag(float x, int xValue) {
        draggingRight = true;
        touchOffset = (int) (x - xValue);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    /**
     * Loads frame i and, through onPostExecute, the frames after it in turn; without a retriever
     * nothing loads.
     */
    private void loadFrame(final int i) {
        if (retriever == null) {
            return;
        }

        // The strip geometry is computed once, when the chain starts; with a 1000 px width and 1
        // px per dp, frames are 40 px tall, frameCount is 984 / 40 = 24, frameWidth is ceil(984 /
        // 24) = 41, and a 12000 ms clip gives a 500 ms step.
        if (i == 0) {
            frameHeight = dpToPx(40);
            frameCount = (getMeasuredWidth() - dpToPx(16)) / frameHeight;
            frameWidth = (int)Math.ceil((float)(getMeasuredWidth() - dpToPx(16)) / frameCount);
            frameTimeStep = duration / frameCount;
        }

        frameTask = new AsyncTask<Integer, Integer, Bitmap>() {

            private int frameNum = 0;

            @Override
            protected Bitmap doInBackground(Integer... objects) {
                frameNum = objects[0];

                // Checked before and after the slow decode so a cancelled task stops early.
                if (isCancelled()) {
                    return null;
                }

                Bitmap bitmap = null;

                try {
                    // The retriever takes microseconds, hence the factor of 1000; frame 3 at a 500
                    // ms step asks for 1,500,000 µs.
                    bitmap = retriever.getFrameAtTime(frameTimeStep * frameNum * 1000L);
                    if (isCancelled()) {
                        return null;
                    }

                    if (bitmap != null) {
                        Bitmap result = Bitmap.createBitmap(frameWidth, frameHeight, bitmap.getConfig());
                        Canvas canvas = new Canvas(result);
                        float scaleX = (float)frameWidth / (float)bitmap.getWidth();
                        float scaleY = (float)frameHeight / (float)bitmap.getHeight();
                        // The larger scale fills the whole cell and crops the excess; a 1280x720
                        // frame in a 41x40 cell uses 40 / 720, giving 71x40 drawn at left -15, so
                        // both sides are trimmed.
                        float scale = scaleX > scaleY ? scaleX : scaleY;
                        int w = (int)(bitmap.getWidth() * scale);
                        int h = (int)(bitmap.getHeight() * scale);
                        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        int left = (frameWidth - w) / 2;
                        int top = (frameHeight - h) / 2;
                        Rect destRect = new Rect(left, top, left + w, top + h);
                        canvas.drawBitmap(bitmap, srcRect, destRect, null);
                        // The full-size decode is recycled once it is scaled, so only the small
                        // copy is kept.
                        bitmap.recycle();
                        bitmap = result;
                    }

                } catch (Exception e) {
                    //ignore
                }

                // Exceptions are swallowed, and whatever bitmap holds at that point is returned,
                // which may be null.
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A cancel during the decode drops the result, so a frame from a released video is
                // never added.
                if (isCancelled()) {
                    return;
                }

                // Runs on the main thread, so frames is only changed there.
                frames.add(bitmap);
                invalidate();

                // The chain continues while frameNum is below frameCount, so it loads indices 0
                // through frameCount.
                if (frameNum < frameCount) {
                    loadFrame(frameNum + 1);
                }
            }
        };
        // Only the first argument is read; the pool runs the decode off the main thread.
        frameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, i, null, null);
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    /**
     * The recycled bitmaps are cleared from the list before onDraw can draw them again; the redraw
     * then finds no frames and no task and starts loading again from frame 0.
     */
    public  void clearFrames() {
        for (Bitmap frame : frames) {
            if (frame != null) {
                frame.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
        invalidate();
    }

    /**
     * The retriever is released under the lock and failures are ignored; bitmaps and the task are
     * then cleared as in clearFrames, but no redraw is requested.
     */
    public  void release() {
        synchronized (bitmapLock) {
            try {
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        for (Bitmap frame : frames) {
            if (frame != null) {
                frame.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strip width in pixels, leaving a 16 dp inset on the left and room for the right handle's
        // 4 dp offset on the right.
        int videoLength = getMeasuredWidth() - dpToPx(36);
        // Fractions map onto the strip after the 16 dp inset; with a 964 px strip and left at 0.5,
        // progressLeft is 498 px at 1 px per dp.
        int progressLeft = (int)(videoLength * leftProgress) + dpToPx(16);
        int progressRight = (int)(videoLength * rightProgress) + dpToPx(16);

        canvas.save();
        // Limits the thumbnails and frame to the strip area, so cells past its end are cut off.
        canvas.clipRect(dpToPx(16),0,videoLength + dpToPx(20),dpToPx(44));
        // Loading is started lazily from the first draw, when the view's measured width is known.
        if (frames.isEmpty() && frameTask == null) {
            loadFrame(0);
        } else {
            int offset = 0;
            for (Bitmap frame : frames) {
                if (frame != null) {
                    // Thumbnails are placed side by side from the 16 dp inset, 2 dp below the top,
                    // each one frameWidth wide.
                    canvas.drawBitmap(frame, dpToPx(16) + frameWidth * offset, dpToPx(2), null);
                }
                offset++;
            }
        }

        // The two shaded blocks cover the parts of the strip outside the selection.
        canvas.drawRect(dpToPx(16), dpToPx(2), progressLeft, dpToPx(42), shadePaint);
        canvas.drawRect(progressRight + dpToPx(4), dpToPx(2), videoLength + dpToPx(16) + dpToPx(4), dpToPx(42), shadePaint);

        // These four rectangles draw the selection frame: the left bar, the right bar drawn 2 to 4
        // dp past progressRight, and the top and bottom edges between them.
        canvas.drawRect(progressLeft, 0, progressLeft + dpToPx(2), dpToPx(44), handlePaint);
        canvas.drawRect(progressRight + dpToPx(2), 0, progressRight + dpToPx(4), dpToPx(44), handlePaint);
        canvas.drawRect(progressLeft + dpToPx(2), 0, progressRight + dpToPx(4), dpToPx(2), handlePaint);
        canvas.drawRect(progressLeft + dpToPx(2), dpToPx(42), progressRight + dpToPx(4), dpToPx(44), handlePaint);
        canvas.restore();

        int width = handleDrawable.getIntrinsicWidth();
        int height = handleDrawable.getIntrinsicHeight();
        // Each handle drawable is centered on its bar and sits on the bottom edge of the view.
        handleDrawable.setBounds(progressLeft - width / 2, getMeasuredHeight() - height, progressLeft + width / 2, getMeasuredHeight());
        handleDrawable.draw(canvas);
        handleDrawable.setBounds(progressRight - width / 2 + dpToPx(4), getMeasuredHeight() - height, progressRight + width / 2 + dpToPx(4), getMeasuredHeight());
        handleDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        // The touch mapping subtracts 32 dp, while onDraw subtracts 36 dp.
        int videoLength = getMeasuredWidth() - dpToPx(32);
        int progressLeft = (int)(videoLength * leftProgress) + dpToPx(16);
        int progressRight = (int)(videoLength * rightProgress) + dpToPx(16);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int additionWidth = dpToPx(12);
            // A press counts when it falls within 12 dp of a handle; when both are in reach the
            // closer one wins, and a tie goes to the right handle, so with handles at 100 and 110,
            // a press at 106 picks the right one.
            if (y >= 0 && y <= getMeasuredHeight()) {
                float xError1 = Math.abs(progressLeft - x);
                float xError2 = Math.abs(progressRight - x);
                if (xError1 <= additionWidth && xError2 <= additionWidth) {
                    if (xError1 < xError2) {
                        return startLeftDrag(x, progressLeft);
                    } else {
                        return startRightDrag(x, progressRight);
                    }
                } else if (xError1 <= additionWidth) {
                    return startLeftDrag(x, progressLeft);
                } else if (xError2 <= additionWidth) {
                    return startRightDrag(x, progressRight);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting only ends the drag; the listener already got the last value during the
            // moves.
            if (draggingLeft) {
                draggingLeft = false;
                return true;
            } else if (draggingRight) {
                draggingRight = false;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (draggingLeft) {
                x -= touchOffset;
                int progress = (int)x;
                // The left handle stays between the strip start and the right handle.
                if (progress < dpToPx(16)) {
                    progress = dpToPx(16);
                }
                else if (progress > progressRight) {
                    progress = progressRight;
                }
                // Converts back to a fraction; with a 968 px strip, a handle at 258 px gives (258
                // - 16) / 968 = 0.25 at 1 px per dp.
                leftProgress = (progress - dpToPx(16)) / (float)videoLength;
                if (delegate != null) {
                    delegate.onLeftChanged(leftProgress);
                }
                invalidate();
                return true;
            } else if (draggingRight) {
                x -= touchOffset;
                int progress = (int)x;
                // The right handle stays between the left handle and the strip end.
                if (progress < progressLeft) {
                    progress = progressLeft;
                }
                else if (progress > videoLength + dpToPx(16)) {
                    progress = videoLength + dpToPx(16);
                }
                rightProgress = (progress - dpToPx(16)) / (float)videoLength;
                if (delegate != null) {
                    delegate.onRightChanged(rightProgress);
                }
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the color of the selection frame and the handle bars.
     */
    public void setColor(int color) {
        handlePaint.setColor(color);
    }

    public void setDelegate(TimelineListener delegate) {
        this.delegate = delegate;
    }

    /**
     * The value is stored as given, without clamping, and is passed to the delegate as well.
     */
    public void setLeftProgress(float progress) {
        leftProgress = progress;
        invalidate();
        if (delegate != null) {
            delegate.onLeftChanged(progress);
        }
    }

    public void setRightProgress(float progress) {
        rightProgress = progress;
        invalidate();
        if (delegate != null) {
            delegate.onRightChanged(progress);
        }
    }

    @Deprecated
    public void setVideoPath(String videoPath) {
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration string is parsed as milliseconds; any failure is swallowed and leaves
            // duration unchanged.
            duration = Long.parseLong(d);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 替换 上方 setVideoPath(String videoPath)
     */
    public void setVideoPath(Context context, Uri uri) {
        // Same steps as the path version, but the data source is opened through the context from a
        // content Uri.
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(d);
        } catch (Exception e) {
            //ignore
        }
    }
}
