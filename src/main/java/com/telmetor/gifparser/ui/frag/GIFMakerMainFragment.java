/*
 * Shows the GIF maker's main panel: one button that opens the picture manager with the paths the
 * host activity currently holds, and a banner ad. startFlow wires the button and then loads the
 * banner, so the layout must contain both the button and the ad container.
 */
package com.telmetor.gifparser.ui.frag;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.app.AdManager;
import com.telmetor.gifparser.ads.AdsInitializer;
import com.telmetor.gifparser.ui.Maker2ActivityGIFProcess;
import com.telmetor.gifparser.ui.base.BaseFragment;

public class GIFMakerMainFragment extends BaseFragment implements View.OnClickListener, AdsInitializer {

    private Button picManagerButton;


    @Override
    protected int setLayoutId() {
        return R.layout.frag_gif_maker_main;
    }

    @Override
    protected void startFlow() {
        picManagerButton = (Button) contentView.findViewById(R.id.bt_pictures);
        picManagerButton.setOnClickListener(this);
        initAds();

    }

    @Override
    public void initAds() {
        // banner ad
        FrameLayout adContainer = (FrameLayout) contentView.findViewById(R.id.ad_container);
        // The banner goes inside ad_container under the placement key "gif_maker2".
        AdManager.getInstance().getAdProvider().showBanner(this.getActivity(), adContainer, "gif_maker2");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pictures:
                // Passes the host's current paths so the picture manager opens with them; this
                // throws if the host is not the GIF maker activity.
                AppUtils.openPictures(getParentActivity(), getParentActivity().getCurrentPaths());
                break;
        }
    }

    private Maker2ActivityGIFProcess getParentActivity() {

        FragmentActivity parentActivity = getActivity();
        // Throws instead of returning null, so callers use the host directly; the fragment is
        // usable only inside that activity.
        if (parentActivity == null || !(parentActivity instanceof Maker2ActivityGIFProcess)) {
            throw new RuntimeException("can not found GIF maker Activity");
        }
        return (Maker2ActivityGIFProcess) parentActivity;
    }



}
