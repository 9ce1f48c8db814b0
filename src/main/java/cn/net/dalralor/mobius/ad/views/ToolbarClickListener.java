package cn.net.dalralor.mobius.ad.views;

import android.view.View;

/**
 * Click on the toolbar (in no version; written from NxAdToolBarView): hands the clicked view to
 * the toolbar's listener, when one is set.
 */
class ToolbarClickListener implements View.OnClickListener {
  private final NxAdToolBarView toolbar;

  ToolbarClickListener(NxAdToolBarView toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public void onClick(View view) {
    NxAdToolBarView.OnADToolbarClickListener listener = NxAdToolBarView.getToolbarClickListener(toolbar);
    if (listener != null) listener.onClick(view);
  }
}
