package telmetor.ui.wrapper;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

/**
 * A base wrapper activity. Can set the action bar default style. if you don't want to use the default style,then you can also use the tools func.
 */
public abstract class WrapperActivity extends AppCompatActivity{
    /**
     * setContentView(setLayoutRes());
     * like:
     * setContentView(R.layout.activity_***)
     */
    protected abstract int setLayoutRes();

    /**
     * You should do anything with ui.Really like findViewById,set listener for views ...
     */
    protected abstract void initViews();

    /**
     * return false if the intent is not valid, default is true. notice: don't do time-consuming work.
     */
    protected boolean checkIntent() {
        return true;
    }

    protected void setActionBarTitle(String title){
        ActionBar supportActionBar = getSupportActionBar();
        // A null or empty title leaves the current title unchanged.
        if (supportActionBar != null && !TextUtils.isEmpty(title)) {
            supportActionBar.setTitle(title);
        }
    }

    protected void setHomeButtonEnabled(boolean enabled){
        // Passing false does nothing, so this never turns the home button off.
        if(enabled && getSupportActionBar() !=null ){
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    protected void configureActionBar(boolean enableHomeButton,String subTitle){
        setHomeButtonEnabled(enableHomeButton);
        setActionBarTitle(subTitle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //when checkIntent return false,will show the message.You should set intent when you start this activity.
        if (checkIntent()) {
            // When checkIntent returns false, both this and initViews are skipped and the activity
            // finishes with no layout.
            setContentView(setLayoutRes());
            initViews();
        } else {
            Log.d("BaseActivity", "you should check your intent bundle extra.");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is treated as back. Other items are passed on to the base class.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
