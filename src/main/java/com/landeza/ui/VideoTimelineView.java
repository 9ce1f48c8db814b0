/*
 * Draws a horizontal strip of video thumbnails with two draggable handles that mark a trimmed
 * range, and reports the range as fractions of the strip from 0 to 1. setVideoPath opens a
 * MediaMetadataRetriever and reads the duration. The first onDraw after that, with no frames and
 * no running task, starts extractFrame, which decodes one thumbnail per background task and chains
 * the next one from onPostExecute. Touch events move leftProgress and rightProgress and notify the
 * ProgressListener. release and clearFrames recycle the bitmaps and cancel the chain, and after
 * clearFrames the next draw starts the chain again.
 */
package com.landeza.ui;

import common.util.DensityUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.landeza.R;

import java.util.ArrayList;

@TargetApi(10)
public class VideoTimelineView extends View {
    /**
     * Static, so this one lock is shared by every instance; only release takes it, around closing
     * the retriever.
     */
    private static final Object LOCK = new Object();
    private Paint whitePaint;
    private Paint shadePaint;
    private long duration = 0;
    /**
     * Positions of the left and right handles as fractions of the track width; the setters store
     * them without clamping, while dragging keeps left at or below right.
     */
    private float leftProgress = 0;
    private float rightProgress = 1;
    private boolean leftDragging = false;
    private boolean rightDragging = false;
    /**
     * Distance in pixels between the finger and the handle it grabbed, taken on ACTION_DOWN and
     * subtracted on every move so the handle does not jump to the finger.
     */
    private float dragOffset = 0;
    private MediaMetadataRetriever retriever = null;
    private ProgressListener listener = null;
    /**
     * Thumbnails in slot order; a failed decode is stored as null so later frames still land in
     * their own slot.
     */
    private ArrayList<Bitmap> frames = new ArrayList<>();
    /**
     * Non-null from the first extraction until clearFrames or release; onDraw checks it together
     * with an empty frames list to decide whether extraction still has to start.
     */
    private AsyncTask<Integer, Integer, Bitmap> frameTask = null;
    /**
     * Milliseconds of video between consecutive thumbnails.
     */
    private long frameTimeStep = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private int frameCount = 0;
    private Drawable handle = null;

    public VideoTimelineView(Context context) {
        super(context);
        init(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Convert dp to px.
     *
     * @param dpValue dp
     * @return px
     */
    private int dpToPx(float dpValue) {
        return DensityUtils.dpToPx(getContext(), dpValue);
    }

    private void init(Context context) {
        whitePaint = new Paint();
        whitePaint.setColor(0xffFFFFFF);
        shadePaint = new Paint();
        shadePaint.setColor(0x7f000000);
        handle = AppCompatResources.getDrawable(context, R.drawable.videotrimmer);
    }

    /**
     * Starts dragging the left handle and stops the parent from intercepting the rest of the
     * gesture; returning true makes the view receive the following events.
     */
    private boolean beginLeftDrag(float x, int left) {
        leftDragging = true;
        dragOffset = (int) (x - left);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    /**
     * Same as beginLeftDrag, but for the right handle, with the offset taken from the right handle
     * position.
     */
    private boolean beginRightDrag(float x, int right) {
        rightDragging = true;
        dragOffset = (int) (x - right);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    /**
     * Decodes the thumbnail for slot index on the thread pool, and once it is added, schedules
     * slot index + 1, so thumbnails arrive one at a time from left to right; does nothing after
     * the retriever has been released.
     */
    private void extractFrame(int index) {
        if (retriever == null) {
            return;
        }
        // Slot layout is computed only when a chain starts and needs the measured width. Example
        // at density 1 with a 336px width: 320 / 40 gives 8 slots, each ceil(320 / 8) = 40px wide,
        // and a 16000 ms video gives a step of 2000 ms.
        if (index == 0) {
            frameHeight = dpToPx(40);
            frameCount = (getMeasuredWidth() - dpToPx(16)) / frameHeight;
            frameWidth = (int) Math.ceil((float) (getMeasuredWidth() - dpToPx(16)) / frameCount);
            frameTimeStep = duration / frameCount;
        }
        frameTask = new AsyncTask<Integer, Integer, Bitmap>() {
            private int index = 0;

            @Override
            protected Bitmap doInBackground(Integer... params) {
                index = params[0];
                if (isCancelled()) {
                    return null;
                }
                Bitmap bitmap = null;
                try {
                    // The step is in milliseconds and getFrameAtTime takes microseconds, hence the
                    // factor of 1000; with the numbers above, slot 3 is read at 6,000,000 us.
                    bitmap = retriever.getFrameAtTime(frameTimeStep * index * 1000);
                    if (isCancelled()) {
                        return null;
                    }
                    if (bitmap != null) {
                        Bitmap result = Bitmap.createBitmap(frameWidth, frameHeight, bitmap.getConfig());
                        Canvas canvas = new Canvas(result);
                        float scaleX = (float) frameWidth / bitmap.getWidth();
                        float scaleY = (float) frameHeight / bitmap.getHeight();
                        // Taking the larger scale makes the frame cover the whole box,
                        // centre-cropped: a 1280x720 frame into a 40x40 box scales by 40/720 to
                        // about 71x40 and is placed at x = -15, so equal amounts are cut from each
                        // side.
                        float scale = scaleX > scaleY ? scaleX : scaleY;
                        int w = (int) (bitmap.getWidth() * scale);
                        int h = (int) (bitmap.getHeight() * scale);
                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Rect dst = new Rect((frameWidth - w) / 2, (frameHeight - h) / 2,
                                (frameWidth - w) / 2 + w, (frameHeight - h) / 2 + h);
                        canvas.drawBitmap(bitmap, src, dst, null);
                        // The full-size decoded frame is freed at once; only the scaled copy is
                        // kept.
                        bitmap.recycle();
                        bitmap = result;
                    }
                } catch (Exception e) {
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A cancelled task adds nothing and does not continue the chain, so clearFrames
                // and release stop extraction once the task in flight ends.
                if (!isCancelled()) {
                    frames.add(bitmap);
                    invalidate();
                    if (index < frameCount) {
                        extractFrame(index + 1);
                    }
                }
            }
        };
        // doInBackground reads only the first argument.
        frameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, index, null, null);
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    /**
     * Because frameTask is reset to null and frames is emptied, the next onDraw starts extraction
     * again from slot 0 using the current width.
     */
    public void clearFrames() {
        for (Bitmap bitmap : frames) {
            if (bitmap != null) {
                bitmap.recycle();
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
     * After this, extractFrame returns at once, so no thumbnails are drawn until setVideoPath
     * opens a new source; duration keeps its old value.
     */
    public void release() {
        synchronized (LOCK) {
            try {
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
            }
        }
        for (Bitmap bitmap : frames) {
            if (bitmap != null) {
                bitmap.recycle();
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
        // Thumbnails start 16dp from the left, 2dp below the top of a 44dp band; the left border
        // line sits at startX and the right one 2 to 4dp right of endX. Example at density 1 with
        // a 336px width: width is 300, so leftProgress 0.25 puts startX at 91.
        int width = getMeasuredWidth() - dpToPx(36);
        int startX = (int) (width * leftProgress) + dpToPx(16);
        int endX = (int) (width * rightProgress) + dpToPx(16);
        canvas.save();
        // Thumbnails, shading and border are clipped to the band; the handle drawables are drawn
        // after restore, so they can extend below it.
        canvas.clipRect(dpToPx(16), 0, width + dpToPx(20), dpToPx(44));
        // Starting extraction here instead of in setVideoPath means the view has already been
        // measured when the slot layout is computed.
        if (frames.isEmpty() && frameTask == null) {
            extractFrame(0);
        } else {
            int offset = 0;
            for (Bitmap bitmap : frames) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, dpToPx(16) + offset * frameWidth, dpToPx(2), null);
                }
                offset++;
            }
        }
        // Dims the strip outside the selected range on both sides.
        canvas.drawRect(dpToPx(16), dpToPx(2), startX, dpToPx(42), shadePaint);
        canvas.drawRect(endX + dpToPx(4), dpToPx(2), width + dpToPx(16) + dpToPx(4), dpToPx(42), shadePaint);
        // These four rectangles draw the 2dp border around the selection in whitePaint: left edge,
        // right edge, top and bottom.
        canvas.drawRect(startX, 0, startX + dpToPx(2), dpToPx(44), whitePaint);
        canvas.drawRect(endX + dpToPx(2), 0, endX + dpToPx(4), dpToPx(44), whitePaint);
        canvas.drawRect(startX + dpToPx(2), 0, endX + dpToPx(4), dpToPx(2), whitePaint);
        canvas.drawRect(startX + dpToPx(2), dpToPx(42), endX + dpToPx(4), dpToPx(44), whitePaint);
        canvas.restore();
        int handleWidth = handle.getIntrinsicWidth();
        int handleHeight = handle.getIntrinsicHeight();
        // The handles are centred on the left line and on the outer edge of the right line, and
        // rest on the bottom of the view.
        handle.setBounds(startX - handleWidth / 2, getMeasuredHeight() - handleHeight, startX + handleWidth / 2, getMeasuredHeight());
        handle.draw(canvas);
        handle.setBounds(endX - handleWidth / 2 + dpToPx(4), getMeasuredHeight() - handleHeight, endX + handleWidth / 2 + dpToPx(4), getMeasuredHeight());
        handle.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        // Progress from a drag is a fraction of this width, counted from 16dp.
        int width = getMeasuredWidth() - dpToPx(32);
        int startX = (int) (width * leftProgress) + dpToPx(16);
        int endX = (int) (width * rightProgress) + dpToPx(16);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int offset = dpToPx(12);
            // A press above or below the view is ignored.
            if (y < 0 || y > getMeasuredHeight()) {
                return false;
            }
            float startDiff = Math.abs(startX - x);
            float endDiff = Math.abs(endX - x);
            // A press counts as grabbing a handle when it is within 12dp of it; if both handles
            // are that close, the nearer one is taken, and a tie goes to the right handle.
            if (startDiff <= offset && endDiff <= offset) {
                if (startDiff < endDiff) {
                    return beginLeftDrag(x, startX);
                }
                return beginRightDrag(x, endX);
            } else if (startDiff <= offset) {
                return beginLeftDrag(x, startX);
            } else if (endDiff <= offset) {
                return beginRightDrag(x, endX);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a drag started on ACTION_DOWN consumes the release; otherwise the event falls
            // through to return false.
            if (leftDragging) {
                leftDragging = false;
                return true;
            }
            if (rightDragging) {
                rightDragging = false;
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (leftDragging) {
                x -= dragOffset;
                startX = (int) x;
                // The left handle is kept between the track start and the right handle. Example
                // with width 300 at density 1: a finger at 166 that grabbed the handle exactly
                // gives (166 - 16) / 300 = 0.5.
                if (startX < dpToPx(16)) {
                    startX = dpToPx(16);
                } else if (startX > endX) {
                    startX = endX;
                }
                leftProgress = (float) (startX - dpToPx(16)) / (float) width;
                if (listener != null) {
                    listener.onLeftProgressChange(leftProgress);
                }
                invalidate();
                return true;
            }
            if (rightDragging) {
                x -= dragOffset;
                endX = (int) x;
                // The right handle is kept between the left handle and the track end, so
                // rightProgress stays between leftProgress and 1.
                if (endX < startX) {
                    endX = startX;
                } else if (endX > dpToPx(16) + width) {
                    endX = dpToPx(16) + width;
                }
                rightProgress = (float) (endX - dpToPx(16)) / (float) width;
                if (listener != null) {
                    listener.onRightProgressChange(rightProgress);
                }
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Changes the colour of the selection border only; the handle drawables keep their own
     * colours.
     */
    public void setColor(int color) {
        whitePaint.setColor(color);
    }

    public void setDelegate(ProgressListener progressInfoDelegate) {
        listener = progressInfoDelegate;
    }

    /**
     * Stores the value as given, without clamping, and notifies the listener just as a drag would.
     */
    public void setLeftProgress(float val) {
        leftProgress = val;
        invalidate();
        if (listener != null) {
            listener.onLeftProgressChange(val);
        }
    }

    public void setRightProgress(float val) {
        rightProgress = val;
        invalidate();
        if (listener != null) {
            listener.onRightProgressChange(val);
        }
    }

    /**
     * Frees any previous source and its thumbnails first, then reads the duration in milliseconds.
     * A failure to open or parse is swallowed and leaves duration at its earlier value; thumbnails
     * are built on the next draw.
     */
    public void setVideoPath(Context context, Uri uri) {
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            this.duration = Long.parseLong(duration);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the Uri version, but opens the source from a file path.
     */
    @Deprecated
    public void setVideoPath(String path) {
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            this.duration = Long.parseLong(duration);
        } catch (Exception e) {
        }
    }

    /**
     * Receives a handle's new fraction after each drag step and after each setter call.
     */
    public interface ProgressListener {

        void onLeftProgressChange(float progress);

        void onRightProgressChange(float progress);
    }
}
