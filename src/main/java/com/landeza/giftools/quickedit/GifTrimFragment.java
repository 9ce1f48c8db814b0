/*
 * Shows the quick trim tool: a range seek bar whose selection is held as start and end fractions
 * of the GIF. updateRange turns those fractions into frame indices, shows them in three labels and
 * passes them to the activity's setTrimRange. The frame count comes from the host activity. When
 * the activity supplies a source URI, the bar also gets a frame source and a delayed task; an init
 * task is posted in every case.
 */
package com.landeza.giftools.quickedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landeza.giftools.GifQuickEditActivity;
import com.landeza.giftools.R;
import com.github.video.view.FrameProvider;
import com.github.video.view.VideoRangeSeekBar;

import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class GifTrimFragment extends QuickFragment {

    /**
     * Fractions of the whole GIF; 0 and 1 select every frame. Package-private, so classes in this
     * package can change them.
     */
    float startFraction = 0F;
    float endFraction = 1F;

    private TextView rangeLabel;
    private TextView startLabel;
    private TextView endLabel;
    VideoRangeSeekBar rangeBar;

    private int getFrameCount() {
        GifQuickEditActivity activity = getGifActivity();
        // Gives 0 when the fragment is not attached to the quick edit activity.
        return activity == null ? 0 : activity.getFrameCount();
    }

    // Maps the selected fractions to frame indices and reports the range to the activity.
    final void updateRange() {
        int frameCount = getFrameCount();
        // Example: 101 frames gives max index 100. Fractions 0.25 and 0.75 give start 25, end 75,
        // 50% and a count of 51. The casts truncate toward zero.
        float maxFrameIndex = frameCount - 1;
        // With 0 frames the max index is -1, so fractions 0 and 1 give start 0, end -1 and a count
        // of 0.
        int start = (int) (maxFrameIndex * startFraction);
        int end = (int) (maxFrameIndex * endFraction);
        int percentage = (int) ((endFraction - startFraction) * 100F);
        String label = String.format(Locale.getDefault(), "%d%s (%s: %d)", percentage, "%",
                getString(R.string.frame_count), end - start + 1);
        rangeLabel.setText(label);
        startLabel.setText(String.valueOf(start));
        endLabel.setText(String.valueOf(end));
        GifQuickEditActivity activity = getGifActivity();
        if (activity != null) {
            activity.setTrimRange(start, end);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tool_quick_trim, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rangeLabel = view.findViewById(R.id.tv_range);
        startLabel = view.findViewById(R.id.tv_start);
        endLabel = view.findViewById(R.id.tv_end);
        rangeBar = view.findViewById(R.id.video_seekBar);
        rangeBar.setOnVideoRangeSeekBarListener(new RangeChangeListener(this));
        Uri uri = getSourceUri();
        if (uri != null) {
            // The provider is installed only when a source URI exists, and the delayed task then
            // runs about one second later.
            rangeBar.setFrameProvider(new GifFrameSource(getContext(), uri));
            rangeBar.postDelayed(new TrimDelayedRunnable(this), 1000L);
        }
        // Posted unconditionally, so it runs after this method returns even without a URI.
        rangeBar.post(new TrimInitRunnable(this));
    }

    /**
     * Frame provider for the range bar backed by a GifDecoder; a failed open leaves the decoder
     * null and durationMs at 0.
     */
    private static class GifFrameSource implements FrameProvider {

        private GifDecoder gifDrawable;
        private long durationMs;

        public GifFrameSource(Context context, Uri uri) {
            InputSource.UriSource source = new InputSource.UriSource(context.getContentResolver(), uri);
            try {
                gifDrawable = new GifDecoder(source);
                durationMs = gifDrawable.c();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Bitmap getFrameAt(long frameAtMicrosecond) {
            if (gifDrawable != null) {
                // Allocates a new ARGB_8888 bitmap on every call, so each frame request costs a
                // full-size allocation.
                Bitmap bitmap = Bitmap.createBitmap(gifDrawable.h(), gifDrawable.d(), Bitmap.Config.ARGB_8888);
                gifDrawable.b((int) frameAtMicrosecond, bitmap);
                return bitmap;
            }
            return null;
        }

        @Override
        public boolean isAvailable() {
            return gifDrawable != null && durationMs > 0;
        }

        @Override
        public long getDuration() {
            return durationMs;
        }

        @Override
        public void onDestroy() {
            if (gifDrawable != null) {
                gifDrawable.j();
                // Nulling the decoder makes later calls return null or false, and makes a second
                // onDestroy do nothing.
                gifDrawable = null;
            }
        }
    }
}
