/*
 * Wraps each subclass's content layout in a fixed toolbar frame and styles the toolbar from a
 * builder. onCreate runs in a fixed order: check the intent, run the pre-content hook, inflate the
 * frame with the subclass layout inside it, hide any action bar, then call onToolbarReady. The
 * toolbar, app bar and coordinator fields are only set once inflateWrapperView has run, so
 * applyConfig and the tint methods must be called from onToolbarReady or later. ToolbarBuilder
 * only holds values; applyConfig reads its fields and applies each one that is set, with zero or
 * empty text meaning "leave as is".
 */
package com.landeza.base;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.landeza.R;
import com.landeza.SimpleBaseActivity;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarWrapperActivity extends SimpleBaseActivity {

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Keeps whichever navigation listener applyConfig last installed, whether the builder's own or
     * the default back handler.
     */
    private View.OnClickListener navigationClickListener;

    @SuppressLint("ResourceType")
    public void applyConfig(ToolbarWrapperActivity.ToolbarBuilder config) {
        // Returns without effect before inflateWrapperView has set the toolbar, for example if
        // called from beforeContentView.
        if (toolbar == null || config == null) {
            return;
        }
        // A null or empty title or subtitle leaves the toolbar's current text in place, so it
        // cannot be used to clear the text.
        if (!TextUtils.isEmpty(config.title)) {
            toolbar.setTitle(config.title);
        }
        if (!TextUtils.isEmpty(config.subtitle)) {
            toolbar.setSubtitle(config.subtitle);
        }
        // inflateMenu adds the items to the toolbar's existing menu, so applying a config with a
        // menu twice adds the items twice. Clicks go to onToolbarMenuItemClick, which subclasses
        // override.
        if (config.menuRes > 0) {
            toolbar.inflateMenu(config.menuRes);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onToolbarMenuItemClick(item);
                }
            });
        }

        // The listener is only installed when an icon is set. With no builder listener, a tap on
        // the icon goes through onBackPressed.
        if (config.navigationIcon != 0) {
            toolbar.setNavigationIcon(config.navigationIcon);
            if (config.navigationClickListener == null) {
                navigationClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                };
            } else {
                navigationClickListener = config.navigationClickListener;
            }
            toolbar.setNavigationOnClickListener(navigationClickListener);
        }
        // A color of 0 is treated as "not set", so fully transparent black cannot be applied
        // through the builder.
        if (config.titleTextColor != 0) {
            toolbar.setTitleTextColor(config.titleTextColor);
        }

        if (config.subtitleTextColor != 0) {
            toolbar.setSubtitleTextColor(config.subtitleTextColor);
        }
        // Tinting runs after the menu and icon are set above, so it reaches the items and icon
        // this same call added.
        if (config.menuColor != 0) {
            tintMenuIcons(config.menuColor);
        }
        if (config.navigationIconColor != 0) {
            tintNavigationIcon(config.navigationIconColor);
        }
    }

    /**
     * setting toolbar after invoke setContentView().
     */
    protected abstract void onToolbarReady();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before any view is built, so a subclass can read and store intent extras
        // here and rely on them in onToolbarReady. On false the activity finishes and nothing
        // below runs.
        if (!checkIntentData()) {
            Log.d("ToolbarWrapperActivity", "you should check your intent bundle extra.");
            finish();
            return;
        }
        beforeContentView();
        setContentView(inflateWrapperView());
        // Hides any window action bar so that the inflated toolbar is the only bar shown; the
        // support bar is tried first and the framework bar only if there is none.
        hideActionBar();
        onToolbarReady();

    }

    /**
     * called before the content view is set.
     */
    protected void beforeContentView() {

    }

    /**
     * check intent bundle.
     *
     * @return false if check wrong.
     */
    protected boolean checkIntentData() {
        return true;
    }

    /**
     * create parent view.
     *
     * @return the root CoordinatorLayout.
     */
    protected ViewGroup inflateWrapperView() {
        // Inflated without a parent; the activity's setContentView attaches the returned root. The
        // layout must contain views with the ids toolbar, appBarLayout and container.
        coordinatorLayout = (CoordinatorLayout) LayoutInflater.from(this).inflate(R.layout.activity_toolbar_wrapper, null);
        toolbar = (Toolbar) coordinatorLayout.findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) coordinatorLayout.findViewById(R.id.appBarLayout);
        FrameLayout container = (FrameLayout) coordinatorLayout.findViewById(R.id.container);
        // The subclass layout is inflated without a parent and then added to the container, so it
        // sits below the app bar inside the coordinator.
        container.addView(LayoutInflater.from(this).inflate(getContentLayoutId(), null));
        return coordinatorLayout;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * hide action bar.
     */
    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            return;
        }
        android.app.ActionBar frameworkActionBar = getActionBar();
        if (frameworkActionBar != null) {
            frameworkActionBar.hide();
        }
    }

    /**
     * call back when menu item be clicked.
     *
     * @param item menu item.
     * @return true default.
     */
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        return true;
    }

    /**
     * get content layout res id.
     *
     * @return res id.
     */
    protected abstract int getContentLayoutId();


    /**
     * Plain value holder: every setter stores one value and returns the same instance for
     * chaining, and build returns that same instance. The outer class reads the private fields
     * directly.
     */
    public static class ToolbarBuilder {
        private CharSequence title;
        private CharSequence subtitle;
        @MenuRes
        private int menuRes;
        @ColorInt
        private int menuColor;
        @ColorInt
        private int navigationIconColor;
        @IdRes
        private int navigationIcon;
        private View.OnClickListener navigationClickListener;

        @ColorInt
        private int titleTextColor;
        @ColorInt
        private int subtitleTextColor;

        public ToolbarWrapperActivity.ToolbarBuilder build() {
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setMenuColor(@ColorInt int menuColor) {
            this.menuColor = menuColor;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setMenuRes(@MenuRes int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setNavigationClickListener(View.OnClickListener navClickListener) {
            this.navigationClickListener = navClickListener;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setNavigationIcon(int navigationIcon) {
            this.navigationIcon = navigationIcon;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setNavigationIconColor(@ColorInt int navigationIconColor) {
            this.navigationIconColor = navigationIconColor;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setSubtitle(CharSequence subTitle) {
            this.subtitle = subTitle;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setSubtitleTextColor(@ColorInt int subTitleTextColor) {
            this.subtitleTextColor = subTitleTextColor;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToolbarWrapperActivity.ToolbarBuilder setTitleTextColor(@ColorInt int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }
    }

    /**
     * Uses getToolbar, so it only works once the frame is inflated. SRC_ATOP keeps the icon's
     * shape and paints its visible pixels with the color.
     */
    public void tintNavigationIcon(@ColorInt int color) {
        Drawable drawable = getToolbar().getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Covers only the top-level items that have an icon. Each drawable is mutated first so the
     * color filter stays on this item's copy and is not shared through the drawable's common
     * state.
     */
    public void tintMenuIcons(@ColorInt int color) {
        Menu menu = getToolbar().getMenu();
        if (menu != null) {
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                Drawable drawable = item.getIcon();
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }
}
