/*
 * Base for bottom panels that slide in and out by animating the bottom margin of their FrameLayout
 * layout parameters. initPanel must run first: subclasses bind their views in bindViews, then
 * initHidden parks the panel one panel height below the bottom edge, and the close button is wired
 * to hide. A bottom margin of exactly 0 is the only state treated as visible. show and hide both
 * check it, run one 250 ms animation between 0 and minus the panel height, and notify the optional
 * VisibilityListener as soon as the animation starts.
 */
package com.landeza.gifmaker.maker.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;

public abstract class SlidingPanelController {

    protected MakeGifActivity activity;
    protected VisibilityListener visibilityListener;

    public SlidingPanelController(MakeGifActivity activity) {
        this.activity = activity;
    }

    // Slides the panel out when it is shown (bottomMargin == 0), otherwise slides it in.
    private void animatePanel(final View view) {
        // The cast requires the panel's parent to be a FrameLayout; any other layout parameters
        // throw ClassCastException, here and in initHidden and isVisible.
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int startVal;
        int endVal;
        // The far end of the slide is always the full computed height, not the current margin. For
        // example, with a height of 300 px, a shown panel animates from 0 to -300 and a hidden one
        // from -300 to 0.
        int height = getPanelHeight();

        if (marginLayoutParams.bottomMargin == 0) {
            startVal = 0;
            endVal = -height;
        } else {
            startVal = -height;
            endVal = 0;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(startVal, endVal);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value back as the bottom margin and reassigns the
                // params so that a new layout pass is requested.
                int height = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                marginLayoutParams.bottomMargin = height;
                view.setLayoutParams(marginLayoutParams);
            }
        });
        valueAnimator.start();

    }

    protected abstract void bindViews();

    public <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }

    @IdRes
    protected abstract int getCloseButtonId();

    public int getPanelHeight() {
        return computePanelHeight();
    }

    @NonNull
    protected abstract View getPanelView();

    /**
     * Sum of two dimension resources in pixels. For example, 200 px plus 50 px gives a 250 px
     * panel, which is also the distance it slides.
     */
    public int computePanelHeight() {
        return activity.getResources().getDimensionPixelSize(R.dimen.gif_maker_bottom_items_container_height)
                + activity.getResources().getDimensionPixelSize(R.dimen.ad_banner_height);
    }

    public void hide() {
        if (isVisible()) {
            animatePanel(getPanelView());
            // The listener hears about the hide when the animation starts, before the panel has
            // finished moving.
            if (visibilityListener != null) {
                visibilityListener.onHide(this);
            }
        }
    }

    /**
     * Sets the height explicitly so that the negative margin moves the whole panel off screen at
     * the bottom.
     */
    protected void initHidden() {
        View view = getPanelView();

        int panelHeight = computePanelHeight();
        final FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        marginLayoutParams.gravity = Gravity.BOTTOM;
        marginLayoutParams.height = panelHeight;
        marginLayoutParams.bottomMargin = -panelHeight;

        view.setLayoutParams(marginLayoutParams);
    }

    @SuppressWarnings("unused")
    protected MakeGifActivity getActivity() {
        return activity;
    }

    public interface VisibilityListener {
        void onHide(SlidingPanelController controller);

        void onShow(SlidingPanelController controller);
    }

    @SuppressWarnings("unused")
    public Context getContext() {
        return activity;
    }

    @SuppressWarnings("WeakerAccess")
    public Resources getResources() {
        return activity.getResources();
    }

    public boolean isVisible() {
        View view = getPanelView();
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Visible only when the margin is exactly 0; any value in between, as during a slide,
        // counts as hidden.
        return marginLayoutParams.bottomMargin == 0;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void show() {
        // Already shown: nothing is animated and the listener is not called again.
        if (isVisible()) {
            return;
        }
        animatePanel(getPanelView());
        if (visibilityListener != null) {
            visibilityListener.onShow(this);
        }
    }

    /**
     * Opens the panel from its toolbar button. Subclasses add what their panel needs while it is
     * open.
     */
    public void open() {
        show();
    }

    @SuppressWarnings("WeakerAccess")
    public void initPanel() {
        // Order matters: getPanelView returns the field that bindViews sets, and both initHidden
        // and the close-button lookup need it.
        bindViews();
        initHidden();
        // The close button is searched only inside the panel view, so its id must belong to that
        // layout.
        View v = getPanelView().findViewById(getCloseButtonId());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

}
