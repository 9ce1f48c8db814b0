package com.landeza.gifmaker.maker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.landeza.gifmaker.maker.BaseController;
import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.sticker.CircleDrawableSticker;
import com.landeza.gifmaker.maker.sticker.DrawableSticker;
import com.landeza.gifmaker.maker.sticker.Sticker;
import com.landeza.gifmaker.maker.sticker.StickerView;
import com.landeza.gifmaker.maker.sticker.event.ClickStickerEvent;
import com.landeza.gifmaker.maker.sticker.event.DeleteStickerEvent;
import com.landeza.gifmaker.maker.sticker.event.FlipEvent;
import com.landeza.gifmaker.maker.sticker.event.SimpleStickerEvent;
import com.landeza.gifmaker.maker.sticker.event.StickerTouchListener;
import com.landeza.gifmaker.maker.view.TextDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets up the maker's two sticker layers and draws text stickers. The first layer holds text
 * stickers, the second holds image stickers. Text is drawn into a TextDrawable, which keeps the
 * text, size and font so that it can be drawn again with new text or another font.
 */
public class StickerViewHelper {
    private static final float TEXT_SIZE_SP = 32f;

    private final Context context;
    private int textColor = Color.WHITE;
    private final Map<Drawable, Integer> textColors = new WeakHashMap<>();

    /**
     * The context is the maker screen; the sticker icons call back into it.
     */
    public StickerViewHelper(Context context) {
        this.context = context;
    }

    /**
     * Text layer icons: delete, font, range and zoom. Deleting a sticker also drops its entry from
     * the screen's text list.
     */
    public void bindStickerView(@NonNull StickerView stickerView) {
        List<CircleDrawableSticker> icons = new ArrayList<>();
        icons.add(createIcon(R.drawable.mk_sticker_ic_close, new DeleteStickerEvent()));
        icons.add(createIcon(R.drawable.mk_sticker_ic_font, new SimpleStickerEvent() {
            @Override
            public void onUp(StickerView view, MotionEvent event) {
                getActivity().adjustFont(view);
            }
        }));
        icons.add(createIcon(R.drawable.mk_sticker_ic_range, new RangeEvent()));
        icons.add(createIcon(R.drawable.mk_sticker_ic_zoom, new ClickStickerEvent()));
        stickerView.setIcons(icons);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTransformed(@Nullable Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                getActivity().removeTextConfig(sticker);
            }
        });
    }

    /**
     * Image layer icons: delete, flip, range and zoom.
     */
    public void bindSecondStickerView(@NonNull StickerView stickerView) {
        List<CircleDrawableSticker> icons = new ArrayList<>();
        icons.add(createIcon(R.drawable.mk_sticker_ic_close, new DeleteStickerEvent()));
        icons.add(createIcon(R.drawable.mk_sticker_ic_flip, new FlipEvent()));
        icons.add(createIcon(R.drawable.mk_sticker_ic_range, new RangeEvent()));
        icons.add(createIcon(R.drawable.mk_sticker_ic_zoom, new ClickStickerEvent()));
        stickerView.setIcons(icons);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTransformed(@Nullable Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                getActivity().onStickerDelete(sticker);
            }
        });
    }

    /**
     * Draws the text in the given color, wrapped at maxWidth and no wider than the text needs.
     */
    public Drawable createTextDrawable(String text, int maxWidth, int color) {
        textColor = color;
        return drawText(text, maxWidth, BaseController.spToPx(context, TEXT_SIZE_SP), null);
    }

    /**
     * Draws the current text sticker again with the new text. Other stickers are left alone.
     */
    public void updateText(@NonNull StickerView stickerView, String text) {
        TextDrawable old = getCurrentTextDrawable(stickerView);
        if (old == null) {
            return;
        }
        Sticker sticker = stickerView.getCurrentSticker();
        Integer color = textColors.get(old);
        if (color != null) {
            textColor = color;
        }
        sticker.setDrawable(drawText(text, stickerView.getWidth(), old.getTextSize(), old.getFontPath()));
        stickerView.invalidate();
    }

    /**
     * Draws the current text sticker again in the font: a font file path, or a family name. An
     * empty name means the default font.
     */
    public void applyFont(@NonNull StickerView stickerView, String fontName) {
        TextDrawable old = getCurrentTextDrawable(stickerView);
        if (old == null) {
            return;
        }
        Sticker sticker = stickerView.getCurrentSticker();
        Integer color = textColors.get(old);
        if (color != null) {
            textColor = color;
        }
        sticker.setDrawable(drawText(old.getText(), stickerView.getWidth(), old.getTextSize(), fontName));
        stickerView.invalidate();
    }

    private MakeGifActivity getActivity() {
        return (MakeGifActivity) context;
    }

    @Nullable
    private TextDrawable getCurrentTextDrawable(StickerView stickerView) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof DrawableSticker && sticker.getDrawable() instanceof TextDrawable) {
            return (TextDrawable) sticker.getDrawable();
        }
        return null;
    }

    private CircleDrawableSticker createIcon(int drawableRes, StickerTouchListener listener) {
        CircleDrawableSticker icon = new CircleDrawableSticker(ContextCompat.getDrawable(context, drawableRes),
                CircleDrawableSticker.STYLE_FILL);
        icon.setListener(listener);
        return icon;
    }

    private TextDrawable drawText(String text, int maxWidth, int textSize, @Nullable String fontPath) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(loadTypeface(fontPath));
        String content = text == null ? "" : text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(content, paint));
        width = Math.max(1, Math.min(width, maxWidth > 0 ? maxWidth : width));
        StaticLayout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        TextDrawable drawable = new TextDrawable(context.getResources(), bitmap);
        drawable.setText(text);
        drawable.setTextSize(textSize);
        drawable.setFontPath(fontPath);
        textColors.put(drawable, textColor);
        return drawable;
    }

    private static Typeface loadTypeface(@Nullable String font) {
        if (TextUtils.isEmpty(font)) {
            return Typeface.DEFAULT;
        }
        if (new File(font).isFile()) {
            return Typeface.createFromFile(font);
        }
        return Typeface.create(font, Typeface.NORMAL);
    }

    /**
     * Opens the screen's frame range dialog for the current sticker.
     */
    private class RangeEvent extends SimpleStickerEvent {
        @Override
        public void onUp(StickerView view, MotionEvent event) {
            getActivity().adjustStickerRange(view);
        }
    }
}
