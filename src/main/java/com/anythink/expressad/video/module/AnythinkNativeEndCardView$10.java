/*
 * Attaches a successfully built dynamic view to the end card, storing its data and a content view
 * found inside it, then notifies the end card; a failed build only reports its event.
 */
package com.anythink.expressad.video.module;

import com.anythink.expressad.video.dynview.ViewResult;
import com.anythink.expressad.video.dynview.event.ViewEvent;
import com.anythink.expressad.video.dynview.listener.ViewListener;

final class AnythinkNativeEndCardView$10 implements ViewListener {
    final AnythinkNativeEndCardView endCardView;

    AnythinkNativeEndCardView$10(AnythinkNativeEndCardView anythinkNativeEndCardView) {
        this.endCardView = anythinkNativeEndCardView;
    }

    @Override
    public final void onViewReady(ViewResult viewResult) {
        this.endCardView.addView(viewResult.getView());
        this.endCardView.dynamicData = viewResult.getData();
        AnythinkNativeEndCardView anythinkNativeEndCardView = this.endCardView;
        anythinkNativeEndCardView.contentView = AnythinkNativeEndCardView.findContentView(anythinkNativeEndCardView, viewResult.getView());
        // Runs last so the end card already holds the view, data and content view when notified.
        this.endCardView.onDynamicViewLoaded();
    }

    @Override
    public final void onViewFailed(ViewEvent viewEvent) {
        viewEvent.report();
    }
}
