/*
 * Base activity that checks its intent first and, only if the check passes, sets the layout from
 * getLayoutId and then calls initViews. A failed check logs and finishes without any layout.
 * Helpers set up the action bar title and the home-as-up arrow, and the home item is handled as a
 * back press.
 */
package telmetor.me.android.wrapper;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

public abstract class WrapperActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    /**
     * Accepts any intent by default. Subclasses override it to read extras and reject bad ones.
     */
    protected boolean checkIntent() {
        return true;
    }

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkIntent()) {
            int layoutId = getLayoutId();
            // The content view must be set before initViews so that findViewById in subclasses can
            // find their views.
            setContentView(layoutId);
            initViews();
        } else {
            Log.d("BaseActivity", "you should check your intent bundle extra.");
            finish();
        }
    }

    /**
     * The home item acts as back. Other items are passed on to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setActionBarTitle(String title) {
        // When b() returns null, or the title is empty, the current title stays as it is.
        ActionBar actionBar = b();
        if(actionBar != null){
            if(!TextUtils.isEmpty(title)){
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * A true value only enables the arrow. A false value leaves it in whatever state it already
     * has.
     */
    protected void setHomeAsUp(boolean action){
        if(action){
            if(b() != null){
                b().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    protected void setupActionBar(boolean showIcon,String title){
        setHomeAsUp(showIcon);
        setActionBarTitle(title);
    }
}
