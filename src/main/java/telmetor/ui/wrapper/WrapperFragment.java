package telmetor.ui.wrapper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A base wrapper fragment, handler the intent data, set the fragment layout and so on.
 */
public abstract class WrapperFragment extends Fragment{

    /**
     * if activity check the intent data,return true,other return false.
     */
    protected boolean checkIntentData() {
        return true;
    }

    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the check, so a view is always returned. attachToRoot is false because
        // the fragment manager adds the view itself.
        contentView = inflater.inflate(setLayoutRes(), container,false);
        // When this returns false, startFlow is skipped but the inflated layout is still shown.
        if (checkIntentData()) {
            startFlow();
        }
        return contentView;
    }

    /**
     * start create this fragment(the fragment layout & UI initial is done)
     */
    protected abstract void startFlow();


    /**
     * onCreateView call this level before startFlow
     * @return R.layout.xxxx
     */
    protected abstract int setLayoutRes();
}
