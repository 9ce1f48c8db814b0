/*
 * Manages one text sticker laid over the GIF maker's preview, together with the range of frames it
 * applies to. The host adds a StickerView sized to the material image. The action button opens a
 * dialog where the user types text and picks a start and end between 1 and the host's
 * getMaterialImageSize value. Confirming either adds a new sticker or rewrites the selected one,
 * and stores the range in currentRange, which getCurrentStickerParams returns along with the
 * sticker. Icons on the sticker delete it, scale it or open a colour picker for its text.
 */
package com.telmetor.gifparser.ui.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.bean.params.StickerParams;
import com.telmetor.gifparser.ui.Maker2ActivityGIFProcess;
import com.telmetor.gifparser.ui.base.BaseFragment;
import com.telmetor.gifparser.ui.base.StyleDialogFragment;
import com.telmetor.gifparser.ui.widget.MaterialRangeSeekBar;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import telmetor.github.helper.utils.DisplayUtils;

import github.didikee.sticker.Sticker;
import github.didikee.sticker.StickerRenderer;
import github.didikee.sticker.StickerView;
import github.didikee.sticker.event.StickerEvent;
import github.didikee.sticker.event.ScaleEvent;
import github.didikee.sticker.StickerIcon;

import java.util.Arrays;

public class GIFMakerTextStickerFragment extends BaseFragment {
    private static final String TAG = "TextSticker";
    private StickerView stickerView;
    private Button      actionButton;
    private TextView    tv_name;
    private TextView    tv_time;
    /**
     * Range of the confirmed sticker; null until the first confirm and again after the sticker is
     * deleted.
     */
    private Pair<Integer, Integer> currentRange;
    /**
     * Working range edited by the dialog's slider; it starts at 0 and is copied into currentRange
     * only on confirm.
     */
    private int min;
    private int max;

    @Override
    protected int setLayoutId() {
        return R.layout.frag_gif_maker_text_sticker;
    }

    @Override
    protected void startFlow() {
        actionButton = (Button) contentView.findViewById(R.id.action);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView != null) {
                    // The cast holds for stickers this class adds, which are all StickerRenderer
                    // instances.
                    StickerRenderer sticker = (StickerRenderer) stickerView.getCurrentSticker();
                    // A value of -1 makes addTextSticker reset the range to the full span 1..size.
                    int min = -1;
                    int max = -1;
                    if (sticker == null) {
                        addTextSticker("", min, max);
                    } else {
                        // With a sticker selected, the saved range is reused so the dialog opens
                        // where it was left; with no saved range, -1 resets it.
                        if (currentRange != null) {
                            min = currentRange.first;
                            max = currentRange.second;
                        }
                        addTextSticker(sticker.getText(), min, max);
                    }
                }
            }
        });
    }

    public void addStickerView(FrameLayout contentView, int materialImageWidth, int materialImageHeight) {
        // The view is built once; later calls only show it again, so sizes passed after the first
        // call are ignored.
        if (stickerView == null) {
            stickerView = new StickerView(getContext());
            stickerView.setShowIcons(true);
            stickerView.setShowBorder(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    materialImageWidth,
                    materialImageHeight
            );
            layoutParams.gravity = Gravity.CENTER;
            contentView.addView(stickerView, layoutParams);
            // Attaches the delete, scale and colour icons, which need the view to exist first.
            ready();
        } else {
            stickerView.setVisibility(View.VISIBLE);
        }
    }

    public StickerParams getCurrentStickerParams() {
        // Null until a sticker has been confirmed, or after it is deleted.
        if (stickerView != null && currentRange != null) {
            return new StickerParams(stickerView.getCurrentSticker(), currentRange.first, currentRange.second);
        }
        return null;
    }

    public void removeStickerView() {
        if (stickerView != null) {
            // Only hides the view; the sticker, its range and the view itself stay, so showing it
            // again restores them.
            stickerView.setVisibility(View.GONE);
        }
    }


    public Pair<Integer, Integer> getRange() {
        // Returns the working range, which may not yet be confirmed.
        if (min >= 0 && max >= 0) {
            return new Pair<Integer, Integer>(min, max);
        }
        return null;
    }

    private String getRangeText(int min, int max) {
        return min + " -- " + max;
    }

    private void addTextSticker(String currentText, int start, int end) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gif_maker_add_text_sticker, null);
        final EditText text = (EditText) layout.findViewById(R.id.et_text);
        final TextView infoView = (TextView) layout.findViewById(R.id.info);
        MaterialRangeSeekBar rangeSeekBar = (MaterialRangeSeekBar) layout.findViewById(R.id.mrsb);

        if (!TextUtils.isEmpty(currentText)) {
            text.setText(currentText);
            text.setSelection(currentText.length());
        }
        // Positive bounds from the caller become the starting range; otherwise the check below
        // resets the range once size is known.
        if (start > 0 && end > 0) {
            min = start;
            max = end;
        }

        // 以下操作是为了获取当前的size
        FragmentActivity activity = getActivity();
        int size = 0;
        if (activity != null && activity instanceof Maker2ActivityGIFProcess) {
            size = ((Maker2ActivityGIFProcess)activity).getMaterialImageSize();
        } else {
            throw new RuntimeException("错误的父容器");
        }
        // For example, with size 20 and start -1, the range becomes 1 -- 20.
        if (start <= 0 || end <= 0) {
            min = 1;
            max = size;
        }

        rangeSeekBar.setMin(1);
        rangeSeekBar.setMax(size);
        rangeSeekBar.setStartingMinMax(min, max);
        infoView.setText(getRangeText(min, max));
        // Slider moves update min and max at once, so a cancelled dialog still leaves them changed
        // for getRange. The next dialog then resets them from currentRange or to 1..size.
        rangeSeekBar.setRangeSliderListener(new MaterialRangeSeekBar.RangeSliderListener() {
            @Override
            public void onMinChanged(int v) {
                min = v;
                infoView.setText(getRangeText(min, max));
            }

            @Override
            public void onMaxChanged(int v) {
                max = v;
                infoView.setText(getRangeText(min, max));
            }
        });

        final StyleDialogFragment dialog = new StyleDialogFragment();
        dialog.setTitle(getString(R.string.add_text));
        dialog.setContentView(layout);
        // Automatic dismissal is off so that empty text keeps the dialog open; the positive
        // handler dismisses it only on valid input.
        dialog.setAutoDismiss(false);
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = text.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getActivity(), "text can not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The range is committed only here, so cancelling leaves currentRange
                    // unchanged.
                    currentRange = new Pair<>(min, max);
                    tv_name.setText(s);
                    tv_time.setText(getRangeText(min, max));
                    actionButton.setText(getString(R.string.edit_text));

                    // An empty starting text leads to a new sticker; otherwise the selected
                    // sticker's text is replaced.
                    if (TextUtils.isEmpty(currentText)) {
                        // The new sticker gets white text at size 32 on a transparent box measured
                        // from the text at 20 sp.
                        stickerView.addSticker(
                                new StickerRenderer(getContext(), createDefaultDrawable(s))
                                        .setText(s)
                                        .setTextColor(Color.WHITE)
                                        .setTextSize(32.0F)
                                        .build(),
                                1
                        );
                    } else {
                        changeCurrentStickerText(s);
                    }

                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "add text");
    }

    /**
     * 更改当前Sticker的文字颜色
     */
    private void changeCurrentStickerTextColor(int color) {
        Sticker sticker = stickerView.getCurrentSticker();
        // Stickers that are not StickerRenderer are ignored; invalidate redraws the view with the
        // new colour.
        if (sticker != null && sticker instanceof StickerRenderer) {
            StickerRenderer mRenderer = (StickerRenderer) sticker;
            mRenderer.setTextColor(color);
            stickerView.invalidate();
        }

    }

    private StickerEvent changeColorEvent = new StickerEvent() {
        @Override
        public void onIconClick(StickerView stickerView, MotionEvent motionEvent) {
            // The chosen colour goes to whichever sticker is current when the picker reports it;
            // the picker uses the activity's framework FragmentManager, not the support one.
            ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                    .f(Color.WHITE)
                    .b(false)
                    .c(true)
                    .create();
            dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onDialogDismissed(int dialogId) {

                }

                @Override
                public void onColorSelected(int dialogId, int color) {
                    changeCurrentStickerTextColor(color);
                }
            });

            dialog.show(getActivity().getFragmentManager(), "hh");
        }

        @Override
        public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {

        }

        @Override
        public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

        }
    };

    private StickerEvent deleteEvent = new StickerEvent() {
        @Override
        public void onIconClick(StickerView stickerView, MotionEvent motionEvent) {
            // Also clears the saved range and labels and sets the button back to "add", so the
            // next press opens an empty dialog and adds a new sticker.
            stickerView.removeCurrentSticker();
            currentRange = null;
            tv_name.setText("");
            tv_time.setText("");
            actionButton.setText(getString(R.string.add_text));
        }

        @Override
        public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {

        }

        @Override
        public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

        }
    };

    /**
     * 更改当前Sticker的文字内容
     */
    private void changeCurrentStickerText(String s) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(getContext(), "text is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerRenderer) {
            StickerRenderer renderer = (StickerRenderer) sticker;
            renderer.setText(s);

            // The box is rebuilt from the new text so its width matches the text before build()
            // and replace redraw the sticker.
            sticker.setDrawable(createDefaultDrawable(s));
            renderer.build();

            stickerView.replace(sticker);
            stickerView.invalidate();
        }


    }


    private Drawable createDefaultDrawable(String text) {
        // Always measures at 20 sp, whatever text size the renderer uses.
        return createTransparentDrawable(text, 20);// 使用20sp的文字
    }


    /**
     * 设置Sticker的操作图标
     */
    private void ready() {
        Context context = getContext();
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setEvent(deleteEvent);
        StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setEvent(new ScaleEvent());
        StickerIcon picColorIcon = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.color_lens), 1);
        picColorIcon.setEvent(changeColorEvent);
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, picColorIcon));
    }


    /**
     * 使用文字创建 透明的 drawable
     *
     * @param text     传入的字符串
     * @param textSize 文字大小, sp 单位
     */
    private Drawable createTransparentDrawable(String text, int textSize) {
        // Returns null for empty text; both callers pass only non-empty text.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int padding = DisplayUtils.dpToPx(getContext(), 12);
        // 计算长度
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DisplayUtils.spToPx(getContext(), textSize));
        float v = paint.measureText(text, 0, text.length());
        // Rounds the measured width to the nearest pixel: 101.4 becomes 101 and 101.6 becomes 102.
        int width = (int) (v + 0.5);// 四舍五入法计算长或宽
        //文字的行间距作为文字的高度
        int textHeight = paint.getFontMetricsInt(null);

        //创建背景色为透明的 Drawable
        GradientDrawable shapeDrawable = new GradientDrawable();
        //设置形状为矩形
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置矩形颜色为 透明
        shapeDrawable.setColor(Color.TRANSPARENT);
        //设置矩形宽高
        int totalWidth = width + padding * 2;
        // For example, at density 3, 12 dp of padding is 36 px, so text 100 px wide with a 60 px
        // line gives 172 by 132.
        int totalHeight = textHeight + padding * 2;
        Log.d(TAG, "width: " + totalWidth + " height: " + totalHeight);
        shapeDrawable.setSize(totalWidth, totalHeight);
        return shapeDrawable;
    }
}
