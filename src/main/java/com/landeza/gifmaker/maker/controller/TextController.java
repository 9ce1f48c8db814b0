/*
 * Panel listing the text stickers, with an add button, a per-item delete and an expand icon that
 * animates the panel height between its normal height and the parent's height. Opening the panel
 * unlocks the activity's sticker view and hiding it locks the view again. Hiding while expanded
 * only collapses the panel and leaves it open. The item list comes from the activity's text
 * configs, and updateTextSelection passes an index to the adapter and re-binds every row.
 */
package com.landeza.gifmaker.maker.controller;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.BaseController;
import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.model.StickerItem;
import com.landeza.gifmaker.maker.text.TextStickerAdapter;
import com.landeza.gifmaker.maker.widget.EventRecyclerView;
import com.github.zagum.expandicon.ExpandIconView;

public class TextController extends SlidingPanelController {

    private View layout;
    private ExpandIconView expandIcon;
    public TextStickerAdapter textAdapter;

    public TextController(MakeGifActivity activity) {
        super(activity);
    }

    private boolean isLayoutExpanded() {
        // The panel counts as expanded whenever its current height exceeds computePanelHeight().
        int panelHeight = computePanelHeight();
        return (layout.getHeight() > panelHeight);
    }

    private void onAddTextClick(View view) {
        getActivity().showAddNewTextStickerDialog();
    }

    private void onExpandIconClick(View v) {
        // The icon switches state only when an animation started, and toggleLayoutHeight returns
        // false only when layout is null.
        boolean expand = toggleLayoutHeight();
        if (expand) {
            expandIcon.switchState();
        }
    }

    private void onStickerDeleteRequest(StickerItem item) {
        getActivity().onStickerDelete(item);
    }

    /**
     * Each animation frame writes the current height into the layout params, and setLayoutParams
     * applies it to the layout.
     */
    private void applyAnimatedHeight(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = value;
        layout.setLayoutParams(lp);
    }

    private boolean toggleLayoutHeight() {
        if (layout == null) {
            return false;
        }

        int panelHeight = computePanelHeight();

        int start;
        int end;
        int height = layout.getHeight();
        int parentHeight = ((ViewGroup) layout.getParent()).getHeight();
        // Only a height exactly equal to the panel height counts as collapsed. Any other height,
        // including one mid-animation, runs parent height down to panel height. With a panel of
        // 600 and a parent of 1800, a collapsed panel animates 600→1800 and otherwise 1800→600.
        if (height == panelHeight) {
            start = panelHeight;
            end = parentHeight;

        } else {
            start = parentHeight;
            end = panelHeight;
        }

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // A single 250 ms run with easing at both ends.
        animator.setDuration(250);
        animator.setRepeatCount(0);
        animator.addUpdateListener(animation -> applyAnimatedHeight(animation));
        animator.start();
        return true;
    }

    @Override
    protected int getCloseButtonId() {
        return R.id.close;
    }

    @Override
    @NonNull
    protected View getPanelView() {
        return layout;
    }

    @Override
    public void hide() {
        // When expanded, the simulated icon click collapses the panel through onExpandIconClick,
        // and a second hide is needed to close it. The sticker view is locked in both cases.
        if (isLayoutExpanded()) {
            expandIcon.performClick();
        } else {
            super.hide();
        }

        getActivity().lockStickerView();
    }

    @Override
    protected void bindViews() {
        Context context = getContext();

        layout = activity.findViewById(R.id.layout_add_text);
        expandIcon = layout.findViewById(R.id.expand_icon);

        layout.findViewById(R.id.add_text).setOnClickListener(view -> onAddTextClick(view));
        expandIcon.setOnClickListener(view -> onExpandIconClick(view));

        EventRecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Every row gets 1.5dp below it. The first row gets twice that above it and the others
        // 1.5dp.
        int dividerSize = BaseController.dpToPx(context, 1.5f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int pos = parent.getChildAdapterPosition(view);
                outRect.bottom = dividerSize;
                if (pos == 0) {
                    outRect.top = (dividerSize * 2);
                } else {
                    outRect.top = dividerSize;
                }
            }
        });
        textAdapter = new TextStickerAdapter(recyclerView);
        textAdapter.setItems(getActivity().getTextConfigs());
        textAdapter.setDeleteListener(item -> onStickerDeleteRequest(item));
        recyclerView.setAdapter(textAdapter);

        // sync expand state
        expandIcon.setState(!isLayoutExpanded() ? 1 : 0, false);
    }

    @Override
    public void open() {
        // The sticker view is unlocked only after the panel's own open logic has run.
        super.open();
        getActivity().unlockStickerView();
    }

    @Override
    public void initPanel() {
        super.initPanel();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateTextSelection(int index) {
        if (textAdapter != null) {
            textAdapter.setFrameCount(index);
            textAdapter.notifyDataSetChanged();
        }
    }
}
