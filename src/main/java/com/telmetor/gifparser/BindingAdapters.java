/*
 * Static adapters that data binding calls when a layout sets the matching attribute, turning bound
 * values into view state. Some attribute pairs share one behavior under two names: visible and
 * visibility, imageRes and imageResource, and valueText and amount. Image loads go through Glide,
 * keyed on the view. The Lottie preview loads its animation asynchronously and starts playing it
 * once the composition arrives.
 */
package com.telmetor.gifparser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.telmetor.api.model.Font;

import app.media.AnimationItem;
import model.Coupon;

/**
 * Binding adapters that the app's layouts use: visibility, texts and image loads.
 */
public class BindingAdapters {

    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("visibility")
    public static void bindVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("hidden")
    public static void setHidden(View view, boolean hidden) {
        // The inverse of visible: true hides the view.
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String path) {
        // Glide.with(view) ties the request to the view, so a new load on the same view replaces
        // the earlier one.
        Glide.with(view).load(path).into(view);
    }

    @BindingAdapter("cover")
    public static void setCoverImage(ImageView view, String path) {
        Glide.with(view).load(path).centerCrop().into(view);
    }

    @BindingAdapter("font")
    public static void loadFont(ImageView view, Font font) {
        // A null font passes a null model to Glide, so no preview is loaded for it.
        Glide.with(view).load(font == null ? null : font.getPreviewUrl()).into(view);
    }

    @BindingAdapter("imageRes")
    public static void setImageRes(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @BindingAdapter("imageResource")
    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @BindingAdapter("valueText")
    public static void setValueText(TextView view, String text) {
        view.setText(text);
    }

    @BindingAdapter("amount")
    public static void bindAmount(TextView view, String amount) {
        view.setText(amount);
    }

    /**
     * The item shows only when it has a coupon.
     */
    @BindingAdapter("coupon")
    public static void bindCoupon(ShapeConstraintLayout layout, Coupon coupon) {
        layout.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
    }

    /**
     * A checked card gets the highlight background.
     */
    @BindingAdapter("checked")
    public static void setChecked(CardView cardView, boolean checked) {
        // The two colors are resources of this module; the card's background color switches
        // between them each time checked changes.
        cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.getContext(),
                checked ? R.color.item_checked_background : R.color.item_background));
    }

    /**
     * Plays the item's Lottie animation (loaded from its url) in the image view.
     */
    @BindingAdapter("animationPreview")
    public static void setAnimationPreview(AppCompatImageView view, AnimationItem item) {
        // Clearing the drawable keeps a view that is rebound from an item with an animation to one
        // without from still showing the old animation.
        if (item == null || item.getInfo() == null || item.getInfo().getUrl() == null) {
            view.setImageDrawable(null);
            return;
        }
        // The empty drawable is set first, so the view shows nothing until the composition
        // arrives. INFINITE makes the animation loop.
        LottieDrawable drawable = new LottieDrawable();
        drawable.setRepeatCount(LottieDrawable.INFINITE);
        view.setImageDrawable(drawable);
        // The listener fills the drawable created in this call. If the view has been rebound
        // before the load finishes, that drawable is no longer on the view, and the view keeps its
        // newer drawable.
        LottieCompositionFactory.fromUrl(view.getContext(), item.getInfo().getUrl())
                .addListener(composition -> {
                    drawable.setComposition(composition);
                    drawable.playAnimation();
                });
    }
}
