/*
 * Lets the user pick a frame range on a thumbnail range bar and reports it to the host activity as
 * inclusive start and end indices. The bar gives its start and end as fractions from 0 to 1.
 * updateTrimRange turns them into indices using the activity's frame count and refreshes three
 * labels. A private FrameSource decodes thumbnails by time from the same GIF Uri. The fragment
 * also registers, after layout, for the activity's play progress and moves the bar's play marker
 * to match.
 */
package com.landeza.giftools.quickedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.giftools.GifQuickEditActivity;
import com.landeza.giftools.R;
import com.github.video.view.FrameSource;
import com.github.video.view.VideoRangeSeekBar;

import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class TrimFragment extends BaseQuickEditFragment {

    /**
     * The whole range until the bar reports a change. Both values stay fractions of the GIF, not
     * frame indices.
     */
    private float startRatio = 0;
    private float endRatio = 1;

    private TextView rangeText;
    private TextView startText;
    private TextView endText;
    private VideoRangeSeekBar rangeSeekBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_trim, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rangeText = view.findViewById(R.id.tv_range);
        startText = view.findViewById(R.id.tv_start);
        endText = view.findViewById(R.id.tv_end);

        rangeSeekBar = view.findViewById(R.id.video_seekBar);
        rangeSeekBar.setOnVideoRangeSeekBarListener(new VideoRangeSeekBar.RangeChangeListener() {
            @Override
            public void onEndChanged(float progress) {
                endRatio = progress;
                updateTrimRange();
            }

            @Override
            public void onStartChanged(float progress) {
                startRatio = progress;
                updateTrimRange();
            }

            @Override
            public void onSeekStart() {
                
            }

            @Override
            public void onSeekEnd() {
                
            }

            @Override
            public void onPlayProgressSeek(float playProgress) {

            }
        });
        // Without an edit Uri the bar gets no frame source and no delayed refresh, so the range is
        // only reported once a handle moves.
        Uri gifUri = getEditUri();
        if (gifUri != null) {
            rangeSeekBar.setFrameSource(new GifFrameSource(getContext(), gifUri));

            // 延迟刷新裁剪范围显示
            rangeSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        updateTrimRange();
                    }
                }
            }, 1000);
        }

        rangeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.setOnGifPlayChangeForFragmentListener(new GifQuickEditActivity.PlayProgressListener() {
                        @Override
                        public void onPlayProgress(float percent) {
                            if(rangeSeekBar != null){
                                // The activity reports 0 to 100, but the bar takes 0 to 1, so 50
                                // becomes 0.5.
                                float progress = percent / 100f;
                                rangeSeekBar.setPlayProgress(progress);
                            }

                        }
                    });
                }
            }
        });
    }

    private int getFrameCount() {
        GifQuickEditActivity activity = getQuickEditActivity();
        // Returns 0 when detached. A count of 0 makes updateTrimRange produce a start of 0, an end
        // of -1 and 0 frames.
        return activity == null ? 0 : activity.getFrameCount();
    }

    private void updateTrimRange() {

        int frameCount = getFrameCount();
        // Ratios scale the last index, frameCount - 1, and are truncated. With 11 frames and a
        // start of 0.25: 2.5 becomes 2. An end of 1.0 gives 10, a frame count of 9 and 75%.
        float trimStartFrame = (frameCount - 1) * startRatio;
        float trimEndFrame = (frameCount - 1) * endRatio;
        int trimStart = (int) (trimStartFrame);
        int trimEnd = (int) (trimEndFrame);
        int trimFrameCount = trimEnd - trimStart + 1;
        // The percentage comes from the ratios, not from the truncated indices, so it can differ
        // from trimFrameCount divided by frameCount.
        int trimPercent = (int) ((endRatio - startRatio) * 100);

        // Returns before touching any view once the fragment is detached; the isAdded check below
        // also covers a fragment that is not attached yet.
        if(isDetached()){
            return;
        }

        if (isAdded()) {
            String rangeText = String.format(Locale.getDefault(), "%d%s (%s: %d)", trimPercent, "%", requireActivity().getString(R.string.frame_count), trimFrameCount);
            this.rangeText.setText(rangeText);
            startText.setText(String.valueOf(trimStart));
            endText.setText(String.valueOf(trimEnd));
            GifQuickEditActivity activity = getQuickEditActivity();
            if (activity != null) {
                // Both indices are inclusive, matching exportEditedGif, which keeps frames from
                // trimStart through trimEnd.
                activity.setTrimRange(trimStart, trimEnd);
            }
        }
    }

    /**
     * Supplies thumbnails to the range bar by time, decoding with its own GifDecoder opened on the
     * same Uri.
     */
    private static class GifFrameSource implements FrameSource {

        private GifDecoder decoder;
        private long durationMs;

        public GifFrameSource(Context context, Uri gifUri) {
            InputSource.UriSource decoderSource = new InputSource.UriSource(context.getContentResolver(), gifUri);
            try {
                // If an IOException is thrown, the decoder stays null, so isReady returns false
                // and getFrameAtTime returns null.
                decoder = new GifDecoder(decoderSource);
                durationMs = decoder.getDuration();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isReady() {
            // A GIF that reports zero duration also counts as not ready.
            return decoder != null && durationMs > 0;
        }

        @Override
        public Bitmap getFrameAtTime(long l) {
            if (decoder != null) {
                // Creates a new full-size bitmap on every call. This source keeps no reference to
                // it, so the caller owns it.
                Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
                // The long time is narrowed to int milliseconds for the decoder.
                decoder.seekToTime((int) l, bitmap);
                return bitmap;
            }
            return null;
        }

        @Override
        public long getDuration() {
            return durationMs;
        }

        @Override
        public void onDestroy() {
            if (decoder != null) {
                // Nulling the field after recycling makes later getFrameAtTime calls return null
                // and makes a second onDestroy do nothing.
                decoder.recycle();
                decoder = null;
            }
        }
    }

}
