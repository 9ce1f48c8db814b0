/*
 * Shows a white RelativeLayout filled by a three-column RecyclerView grid that uses
 * MakerProSortAdapter, 2 dp spacing from GridGallerySpaceDivider and drag reordering through an
 * ItemTouchHelper. The adapter is built with this view as its DragStartListener, so when it calls
 * onStartDrag, the holder goes to the same helper that initRecyclerView attached to the list.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telmetor.gifparser.adapter.MakerProSortAdapter;

import telmetor.github.helper.touch.DragStartListener;
import telmetor.github.helper.touch.ItemTouchCallback;
import telmetor.github.helper.utils.DisplayUtils;

public class GIFMakerBitmapsView extends RelativeLayout implements DragStartListener {

    private static final String TAG = "GIFMakerBitmaps";

    private MakerProSortAdapter sortAdapter;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The layout manager, the divider and the adapter all read this value, so they agree on the
     * number of columns.
     */
    private int spanCount = 3;

    public GIFMakerBitmapsView(Context context) {
        super(context);
        init();
    }

    public GIFMakerBitmapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GIFMakerBitmapsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        recyclerView = new RecyclerView(getContext());
        initRecyclerView();
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initRecyclerView() {
        // The same pixel spacing feeds the divider's gaps and the adapter's margin, so the two
        // match.
        int space = DisplayUtils.dpToPx(getContext(), 2.0f);
        sortAdapter = new MakerProSortAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setAdapter(sortAdapter);
        recyclerView.addItemDecoration(new GridGallerySpaceDivider(space, spanCount));
        sortAdapter.setSpanCount(spanCount);
        sortAdapter.setMargin(space);

        // The callback is built on the adapter, so drag and swipe events reach it.
        ItemTouchCallback callback = new ItemTouchCallback(sortAdapter);

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public MakerProSortAdapter getSortAdapter() {
        return sortAdapter;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is created during construction, so it is set before any drag can begin.
        itemTouchHelper.startDrag(viewHolder);
    }

}
