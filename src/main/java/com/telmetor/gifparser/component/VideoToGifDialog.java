package com.telmetor.gifparser.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.ResultCallback;

import java.util.Locale;

import video.VideoInfo;

/**
 * Asks for the frame rate and the output size of a video-to-GIF conversion. Confirming writes
 * them into the model and hands it to the confirm listener.
 */
public class VideoToGifDialog extends Dialog {
    private static final int MAX_FRAME_RATE = 25;
    /**
     * The preselected size keeps the longer side at or just above this many pixels.
     */
    private static final int SUITABLE_SIDE = 640;

    private final VideoInfo videoInfo;
    private final VideoToGifModel model;
    private ResultCallback<VideoToGifModel> confirmListener;

    public VideoToGifDialog(Context context, VideoInfo videoInfo, VideoToGifModel model) {
        super(context);
        this.videoInfo = videoInfo;
        this.model = model;
    }

    public void setOnConfirmListener(ResultCallback<VideoToGifModel> listener) {
        this.confirmListener = listener;
    }

    /**
     * The frame size the GIF starts from: the video size, cut down to the crop rect when the
     * model has one.
     */
    private int[] sourceSize() {
        int[] size = videoInfo.getVideoSize();
        RectF crop = model.getCropRect();
        if (crop == null) {
            return new int[]{size[0], size[1]};
        }
        return new int[]{Math.round(size[0] * crop.width()), Math.round(size[1] * crop.height())};
    }

    /**
     * The size for resolution index 0..9, which scales the source by (index + 1) / 10.
     */
    private int[] scaledSize(int index) {
        int[] size = sourceSize();
        float scale = (index + 1) / 10f;
        return new int[]{Math.max(1, (int) (size[0] * scale)), Math.max(1, (int) (size[1] * scale))};
    }

    private int suitableIndex() {
        int[] size = sourceSize();
        int maxSide = Math.max(size[0], size[1]);
        if (maxSide <= SUITABLE_SIDE) {
            return 9;
        }
        return (int) Math.ceil(SUITABLE_SIDE * 10f / maxSide) - 1;
    }

    private void showFrameRate(TextView textView, int frameRate) {
        textView.setText(getContext().getString(R.string.video_to_gif_frame_rate, frameRate));
    }

    private void showResolution(TextView textView, int index) {
        int[] size = scaledSize(index);
        textView.setText(String.format(Locale.getDefault(), "%s: %.1fx  %d x %d",
                getContext().getString(R.string.video_to_gif_resolution), (index + 1) / 10f, size[0], size[1]));
    }

    /**
     * Builds the content and shows the dialog. The frame rate starts at the model's, the size at
     * the one whose longer side is nearest above 640 pixels.
     */
    public void showConfirm() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_to_gif_confirm, null);
        final TextView fpsText = view.findViewById(R.id.tv_fps);
        final SeekBar fpsBar = view.findViewById(R.id.sb_fps);
        final TextView resolutionText = view.findViewById(R.id.tv_resolution);
        final SeekBar resolutionBar = view.findViewById(R.id.sb_resolution);

        // progress + 1 is the frame rate, so the choices are 1..MAX_FRAME_RATE.
        fpsBar.setMax(MAX_FRAME_RATE - 1);
        fpsBar.setProgress(Math.min(model.getFrameRate(), MAX_FRAME_RATE) - 1);
        showFrameRate(fpsText, fpsBar.getProgress() + 1);
        fpsBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showFrameRate(fpsText, progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        resolutionBar.setMax(9);
        resolutionBar.setProgress(suitableIndex());
        showResolution(resolutionText, resolutionBar.getProgress());
        resolutionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showResolution(resolutionText, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        view.findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.confirm_button).setOnClickListener(v -> {
            int[] size = scaledSize(resolutionBar.getProgress());
            model.setFrameRate(fpsBar.getProgress() + 1);
            model.setWidth(size[0]);
            model.setHeight(size[1]);
            dismiss();
            if (confirmListener != null) {
                confirmListener.onResult(model);
            }
        });
        setContentView(view);
        show();
    }
}
