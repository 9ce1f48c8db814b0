/*
 * Holds the static adapters that data binding calls when a layout sets one of the attributes named
 * below; each one only passes the bound value on to the view or to Glide, and none of them keeps
 * any state between calls.
 */
package com.telmetor.gifparser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.telmetor.api.model.Font;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

/**
 * Binding adapters for list items: visibility, texts, image loads and puzzle thumbnails.
 */
public class ViewBindingAdapters {

    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no room in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("text")
    public static void bindText(TextView view, String text) {
        view.setText(text);
    }

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String path) {
        // Glide.with(view) ties the request to the view's host, and into(view) replaces any
        // earlier load into the same view.
        Glide.with(view).load(path).into(view);
    }

    @BindingAdapter("cover")
    public static void loadCover(ImageView view, String path) {
        // centerCrop scales the image to fill the whole view and cuts off what overflows, which
        // suits covers.
        Glide.with(view).load(path).centerCrop().into(view);
    }

    @BindingAdapter("font")
    public static void loadFont(ImageView view, Font font) {
        // A null font loads a null model instead of calling getPreviewUrl on null.
        Glide.with(view).load(font == null ? null : font.getPreviewUrl()).into(view);
    }

    @BindingAdapter("puzzleLayout")
    public static void setPuzzleLayout(SquarePuzzleView view, PuzzleLayout puzzleLayout) {
        view.setPuzzleLayout(puzzleLayout);
    }

    /**
     * A checked template shows in the selected state, as the puzzle screens mark their items.
     */
    @BindingAdapter("puzzleChecked")
    public static void setPuzzleChecked(SquarePuzzleView view, boolean checked) {
        view.setSelected(checked);
    }
}
