/*
 * Base fragment that inflates the layout from getLayoutId without attaching it to the container
 * and stores it in rootView before initViews runs, so subclasses can look up views in it. A
 * subclass can return false from shouldInitViews to skip that setup.
 */
package telmetor.me.android.wrapper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class WrapperFragment extends Fragment {
    protected View rootView;
    protected abstract int getLayoutId();
    protected abstract void initViews();

    protected boolean shouldInitViews(){
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        rootView = inflater.inflate(layoutId, container, false);
        if(shouldInitViews()){
            initViews();
        }
        return rootView;
    }
}
