/*
 * Builds each screen's view tree in code: a vertical LinearLayout with a Toolbar on top and, below
 * it, a FrameLayout that holds the subclass layout and takes all the remaining height. The theme's
 * action bar is hidden, and this Toolbar is not made the support action bar. Its menu clicks go to
 * onToolbarMenuItemClick and its navigation icon to onBackPressed, and both are wired through
 * setToolbarStyles with a ToolbarConfig. Subclasses call setToolbarStyles only after onCreate has
 * built the toolbar; an earlier call does nothing.
 */
package com.telmetor.gifparser.ui.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telmetor.gifparser.R;

/**
 * Puts a Toolbar above the subclass layout (setLayoutRes) and hides the theme's action bar. When
 * checkIntent fails the screen closes before any view is made; otherwise startFlow runs once the
 * views exist.
 */
public abstract class ToolbarWrapperActivity extends SimpleBaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves toolbar null, so getToolbar returns null and setToolbarStyles does
        // nothing.
        if (!checkIntent()) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        TypedValue primary = new TypedValue();
        // If the theme does not define colorPrimary, the toolbar keeps its default background.
        if (getTheme().resolveAttribute(R.attr.colorPrimary, primary, true)) {
            toolbar.setBackgroundColor(primary.data);
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // attachToRoot is true, so the inflated views go straight into the container and
        // findViewById finds them through the content view.
        LayoutInflater.from(this).inflate(setLayoutRes(), container, true);
        // A height of 0 with a weight of 1 makes the container fill all the height below the
        // toolbar.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Without this, the theme's bar would show above this toolbar. If the theme has no
            // action bar, there is nothing to hide.
            actionBar.hide();
        }
        // Runs after setContentView, so subclass views can be looked up in startFlow.
        startFlow();
    }

    /**
     * @return false to close the screen, e.g. when a needed extra is missing.
     */
    protected boolean checkIntent() {
        return true;
    }

    protected abstract int setLayoutRes();

    /**
     * Runs after the views are set.
     */
    protected void startFlow() {
    }

    /**
     * @return true when the click is handled.
     */
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        // By default, every toolbar menu click is reported as handled without any action being
        // taken.
        return true;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarStyles(ToolbarConfig config) {
        if (toolbar == null || config == null) {
            return;
        }
        if (!TextUtils.isEmpty(config.title)) {
            toolbar.setTitle(config.title);
        }
        // Zero counts as unset, so a color value of 0 can't be applied through this config.
        if (config.titleColor != 0) {
            toolbar.setTitleTextColor(config.titleColor);
        }
        if (config.menuRes != 0) {
            // Clearing first lets a second call replace the menu instead of adding its items after
            // the old ones.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(config.menuRes);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onToolbarMenuItemClick(item);
                }
            });
        }
        if (config.navigationIcon != 0) {
            toolbar.setNavigationIcon(config.navigationIcon);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        // Runs after the inflate above, so it tints the icons of a menu set in this same call.
        if (config.menuColor != 0) {
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                Drawable icon = menu.getItem(i).getIcon();
                if (icon != null) {
                    // mutate gives this icon its own state, so the filter does not tint other
                    // users of the same drawable.
                    icon.mutate().setColorFilter(config.menuColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        // Read after the icon may have been set above, so the tint applies to the new icon.
        if (config.navigationIconColor != 0 && toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().mutate().setColorFilter(config.navigationIconColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Toolbar settings; unset fields (0 or null) leave the toolbar as it is.
     */
    public static class ToolbarConfig {
        private CharSequence title;
        @ColorInt
        private int titleColor;
        private int menuRes;
        @ColorInt
        private int menuColor;
        private int navigationIcon;
        @ColorInt
        private int navigationIconColor;

        public ToolbarConfig setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToolbarConfig setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ToolbarConfig setMenuRes(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public ToolbarConfig setMenuColor(@ColorInt int menuColor) {
            this.menuColor = menuColor;
            return this;
        }

        public ToolbarConfig setNavigationIcon(int navigationIcon) {
            this.navigationIcon = navigationIcon;
            return this;
        }

        public ToolbarConfig setNavigationIconColor(@ColorInt int navigationIconColor) {
            this.navigationIconColor = navigationIconColor;
            return this;
        }

        /**
         * Returns the same object; the setters have already changed it in place.
         */
        public ToolbarConfig build() {
            return this;
        }
    }
}
