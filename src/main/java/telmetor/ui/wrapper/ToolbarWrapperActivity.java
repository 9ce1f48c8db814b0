/*
 * Base activity that wraps a subclass layout in a CoordinatorLayout with a Toolbar and
 * AppBarLayout, then lets callers style that toolbar through the ToolbarStyle builder. onCreate
 * checks the intent, runs beforeSetContentView, sets the wrapper as content, hides the action bar
 * and calls startFlow; a failed check logs and finishes instead. setToolbarStyles applies only the
 * style fields that are set. It routes menu clicks to onToolbarMenuItemClick and navigation clicks
 * to a given listener or onBackPressed.
 */
package telmetor.ui.wrapper;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import telmetor.ui.AppResources;

/**
 * A base wrapper activity, adds the toolbar to the activity.
 */
public abstract class ToolbarWrapperActivity extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        else {
            android.app.ActionBar actionBar1 = getActionBar();
            if (actionBar1 != null) {
                actionBar1.hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkIntent()) {
            beforeSetContentView();
            setContentView(createWrapperLayout());
            // Runs after setContentView on every successful create; unlike CoorWrapperActivity
            // there is no hook to keep the action bar.
            hideActionBar();
            startFlow();
        } else {
            Log.d("ToolbarWrapperActivity", "you should check your intent bundle extra.");
            finish();
        }
    }

    /**
     * This method will be called before {@link ToolbarWrapperActivity#setContentView(View)}
     */
    protected void beforeSetContentView() {
    }

    protected abstract void startFlow();

    protected boolean checkIntent() {
        return true;
    }

    protected abstract int setLayoutRes();

    /**
     * Fills all three view fields; getToolbar, getAppBarLayout and getCoordinatorLayout return
     * null until this runs from onCreate. The content is inflated with a null parent, so its root
     * layout params are not applied.
     */
    protected ViewGroup createWrapperLayout() {
        coordinatorLayout = (CoordinatorLayout) LayoutInflater.from(this).inflate(AppResources.Layout.activity_toolbar_wrapper, null);
        toolbar = (Toolbar) coordinatorLayout.findViewById(AppResources.Id.toolbar);
        appBarLayout = (AppBarLayout) coordinatorLayout.findViewById(AppResources.Id.appBarLayout);
        FrameLayout frameLayout = (FrameLayout) coordinatorLayout.findViewById(AppResources.Id.container);
        frameLayout.addView(LayoutInflater.from(this).inflate(setLayoutRes(), null));
        return coordinatorLayout;
    }


    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Default handler for toolbar menu clicks returns true, reporting each click as handled;
     * subclasses override it to react to items.
     */
    protected boolean onToolbarMenuItemClick(MenuItem menuItem) {
        return true;
    }

    private View.OnClickListener navigationClickListener;

    /**
     * you can custom navigation click listener in {@link ToolbarStyle#setNavigationClickListener(View.OnClickListener)}
     * or you can leave the job to the {@link ToolbarWrapperActivity},then it will invoke {@link ToolbarWrapperActivity#onBackPressed()}
     *
     * @param toolbarStyle ToolbarStyle
     */
    public void setToolbarStyles(ToolbarStyle toolbarStyle) {
        // A null style, or a call made before the toolbar exists, changes nothing.
        if (toolbar != null && toolbarStyle != null) {
            // Empty or null title and subtitle are skipped, so the toolbar keeps whatever text it
            // had rather than being cleared.
            if (!TextUtils.isEmpty(toolbarStyle.title)) {
                toolbar.setTitle(toolbarStyle.title);
            }
            if (!TextUtils.isEmpty(toolbarStyle.subtitle)) {
                toolbar.setSubtitle(toolbarStyle.subtitle);
            }
            // Only a positive menu resource is applied; zero or a negative value leaves the menu
            // and its click listener untouched.
            if (toolbarStyle.menuRes > 0) {
                toolbar.a(toolbarStyle.menuRes);
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return onToolbarMenuItemClick(item);
                    }
                });
            }
            // The click listener is attached only together with an icon: a style with a listener
            // but navigationIconRes 0 installs nothing. Without its own listener, tapping the icon
            // calls onBackPressed.
            if (toolbarStyle.navigationIconRes != 0) {
                toolbar.setNavigationIcon(toolbarStyle.navigationIconRes);
                if (toolbarStyle.navigationClickListener == null) {
                    navigationClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    };
                } else {
                    navigationClickListener = toolbarStyle.navigationClickListener;
                }

                toolbar.setNavigationOnClickListener(navigationClickListener);
            }

            // Colors use 0 to mean "not set", so a color value of exactly 0 can never be applied
            // through a style.
            if (toolbarStyle.titleColor != 0) {
                toolbar.setTitleTextColor(toolbarStyle.titleColor);
            }

            if (toolbarStyle.subtitleColor != 0) {
                toolbar.setSubtitleTextColor(toolbarStyle.subtitleColor);
            }
            // Menu tinting runs after the menu resource was applied above, so icons from the same
            // style are already there to be colored.
            if (toolbarStyle.menuColor != 0) {
                setToolbarMenuColor(toolbarStyle.menuColor);
            }

            // Likewise follows setNavigationIcon, so an icon from this same style is tinted in
            // this call.
            if (toolbarStyle.navigationIconColor != 0) {
                setNavigationIconColor(toolbarStyle.navigationIconColor);
            }
        }

    }

    /**
     * render the toolbar menu icons with some color
     *
     * @param color menu icon color
     */
    public void setToolbarMenuColor(int color) {
        // Walks every menu item and tints each icon with SRC_ATOP, which keeps the icon's alpha
        // shape but replaces its color; items without an icon are skipped.
        Menu menu = getToolbar().getMenu();
        if (menu != null) {
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                if (icon != null) {
                    icon.mutate();// keep the color filter from affecting other users of this drawable
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    public void setNavigationIconColor(int color) {
        // Does nothing while no navigation icon is set, so it must follow setNavigationIcon to
        // have an effect.
        Drawable navigationIcon = getToolbar().getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Fluent builder whose setters store one value and return the same instance; unset fields stay
     * null or 0, which setToolbarStyles treats as "leave unchanged".
     */
    public static class ToolbarStyle {
        private CharSequence title;
        private CharSequence subtitle;
        private int titleColor;
        private int subtitleColor;
        private int menuRes;
        private int menuColor;
        private int navigationIconRes;
        private int navigationIconColor;
        private View.OnClickListener navigationClickListener;

        /**
         * Returns this same object without copying, so later setter calls still change a style
         * that was already built.
         */
        public ToolbarStyle build() {
            return this;
        }

        public ToolbarStyle setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToolbarStyle setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ToolbarStyle setMenuRes(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        /**
         * just for menu icon, use this method will set menuIcon for default toolbar menu color
         *
         * @param menuColor menu icon color
         * @return ToolbarStyle
         */
        public ToolbarStyle setMenuColor(int menuColor) {
            this.menuColor = menuColor;
            return this;
        }

        public ToolbarStyle setNavigationIconRes(int navigationIconRes) {
            this.navigationIconRes = navigationIconRes;
            return this;
        }

        public ToolbarStyle setNavigationIconColor(int navigationIconColor) {
            this.navigationIconColor = navigationIconColor;
            return this;
        }

        public ToolbarStyle setNavigationClickListener(View.OnClickListener navigationClickListener) {
            this.navigationClickListener = navigationClickListener;
            return this;
        }
    }

}
