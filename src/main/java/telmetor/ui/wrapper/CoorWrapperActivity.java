/*
 * Base activity that wraps a subclass layout inside a CoordinatorLayout holding an AppBarLayout.
 * onCreate runs a fixed sequence: a false checkIntent logs and finishes. Otherwise the action bar
 * is hidden unless showActionBar returns true, and the wrapper is built and set as content. Then
 * onContentViewInflated lets subclasses extend the finished hierarchy, and startFlow begins their
 * work. The coordinator and app bar fields are set only in createWrapperLayout, so their getters
 * return null before it runs.
 */
package telmetor.ui.wrapper;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import telmetor.ui.AppResources;

/**
 * A base wrapper activity, wraps the content in a CoordinatorLayout with an AppBarLayout.
 */
public abstract class CoorWrapperActivity extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;

    /**
     * Tries the support action bar first and only falls back to the framework one when that is
     * null; with neither, nothing happens.
     */
    protected void hideActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        else{
            android.app.ActionBar actionBar1 = getActionBar();
            if (actionBar1 != null){
                actionBar1.hide();
            }
        }
    }

    /**
     * Returning false by default means onCreate hides the action bar; a subclass returns true to
     * keep it.
     */
    protected boolean showActionBar(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkIntent()) {
            if(!showActionBar()){
                hideActionBar();
            }
            setContentView(createWrapperLayout());
            onContentViewInflated();
            startFlow();
        } else {
            Log.d("ToolbarWrapperActivity", "you should check your intent bundle extra.");
            finish();
        }
    }

    protected void onContentViewInflated() {
    }

    protected abstract void startFlow();

    protected boolean checkIntent() {
        return true;
    }

    protected abstract int setLayoutRes();

    /**
     * The content layout is inflated with a null parent, so the layout params on its root element
     * are not applied inside the container.
     */
    protected ViewGroup createWrapperLayout() {
        coordinatorLayout = (CoordinatorLayout) LayoutInflater.from(this).inflate(AppResources.Layout.activity_coor_wrapper, null);
        appBarLayout = (AppBarLayout) coordinatorLayout.findViewById(AppResources.Id.appBarLayout);
        FrameLayout frameLayout = (FrameLayout) coordinatorLayout.findViewById(AppResources.Id.container);
        frameLayout.addView(LayoutInflater.from(this).inflate(setLayoutRes(), null));
        return coordinatorLayout;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Needs the coordinator built by createWrapperLayout, so it is only usable after onCreate has
     * set the content view.
     */
    public void showSnackBar(String s){
        Snackbar.make(getCoordinatorLayout(),s,Snackbar.LENGTH_SHORT).show();
    }

}
