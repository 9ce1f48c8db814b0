package cn.net.dalralor.mobius.ad.views;

import android.view.View;

/**
 * Click on the toolbar's back button (in no version; written from NxAdToolBarView): hands the back
 * button to the toolbar's listener, when one is set.
 */
class BackClickListener implements View.OnClickListener {
  private final NxAdToolBarView toolbar;

  BackClickListener(NxAdToolBarView toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public void onClick(View view) {
    NxAdToolBarView.OnADToolbarClickListener listener = NxAdToolBarView.getToolbarClickListener(toolbar);
    if (listener != null) listener.onClick(NxAdToolBarView.getBackButton(toolbar));
  }
}
