/*
 * Backs a grid of image files that the user can drag to reorder, delete one by one, or sort by a
 * chosen mode. It keeps its own list in mData and gives out copies through getCurrentData, so
 * outside lists are not changed. A finger down on an item's touch view asks the DragStartListener
 * to start a drag. The ItemTouchAdapter callbacks onItemMove and onItemDismiss then swap or remove
 * entries and notify. Cell size comes from the screen width, spanCount and margin, so those should
 * be set before holders are created.
 */
package com.telmetor.gifparser.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetor.gifparser.R;
import com.telmetor.multifilechooser.sort.FileSortComparator;

import telmetor.github.helper.drag.DragStartListener;
import telmetor.github.helper.drag.ItemTouchAdapter;
import telmetor.github.helper.drag.ItemTouchViewHolder;
import telmetor.github.helper.ui.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MakerProSortAdapter extends RecyclerView.Adapter<MakerProSortAdapter.ItemViewHolder>
        implements ItemTouchAdapter {
    /**
     * Null until setData or updateData receives a non-empty list. getItemCount treats null as
     * empty.
     */
    private ArrayList<File> mData;

    private final DragStartListener mDragStartListener;
    private RequestOptions options;
    private Context context;

    private int spanCount = 3;

    /**
     * A null or empty list is ignored and the old data stays. Otherwise the contents are replaced
     * by a copy. No notify is sent.
     */
    public void setData(ArrayList<File> files) {
        if (files != null && files.size() > 0) {
            mData = new ArrayList<>();
            mData.addAll(files);
        }
    }

    /**
     * Appends to the current list, creating it if needed. No notify is sent.
     */
    public void updateData(ArrayList<File> newdata) {
        if (newdata != null && newdata.size() > 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(newdata);
        }
    }

    /**
     * Returns a copy, so changes made by the caller do not reach the adapter.
     */
    public ArrayList<File> getCurrentData() {
        if (getItemCount() > 0) {
            return new ArrayList<>(mData);
        }
        return new ArrayList<>();
    }

    public int getCurrentCount(){
        return mData == null ? 0 : mData.size();
    }

    /**
     * Each menu position picks a FileSortComparator mode. A position outside 0 to 5 leaves the
     * order as it is but still rebinds all rows. mData must be non-null here.
     */
    public void sort(int position) {
        switch (position) {
            case 0:
                Collections.sort(mData, new FileSortComparator(5));
                break;
            case 1:
                Collections.sort(mData, new FileSortComparator(2));
                break;
            case 2:
                Collections.sort(mData, new FileSortComparator(4));
                break;
            case 3:
                Collections.sort(mData, new FileSortComparator(6));
                break;
            case 4:
                Collections.sort(mData, new FileSortComparator(1));
                break;
            case 5:
                Collections.sort(mData, new FileSortComparator(3));
                break;
        }
        // A range-changed notice is used because after sorting any position may hold a different
        // file.
        notifyItemRangeChanged(0, mData.size());
    }

    public MakerProSortAdapter(DragStartListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Pixel gap between cells, used only for sizing. It defaults to 0.
     */
    private int margin;

    public void setMargin(int margin) {
        this.margin = margin;
    }

    private Resources resources;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        resources = context.getResources();
        // calculate image size
        int imageWH;
        // Cell side = (screen width - gaps between columns) / columns. With width 1080, spanCount
        // 3 and margin 12, this gives (1080 - 24) / 3 = 352. Integer division drops any remainder.
        imageWH = (DisplayUtils.getScreenSize(context).first - (spanCount - 1) * margin) / spanCount;
        // create options
        options = new RequestOptions()
                .override(imageWH, imageWH)
                .e(new ColorDrawable(Color.GRAY))
                .m()
                .c(new ColorDrawable(Color.GRAY));

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gif_maker2, parent, false);
        View root = view.findViewById(R.id.layout_root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = imageWH;
        root.setLayoutParams(layoutParams);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final File file = mData.get(position);
        file.exists();
        // image
        Glide.with(context).load(file.getPath()).apply(options).into(holder.iv_image);
        // listener
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at click time because drags and removals shift
                // positions. A -1 or stale index fails the range check and is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                    mData.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                }
            }
        });
        // drag
        final View touch = holder.touch;
        touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on finger down on the touch view. Returning false leaves the
                // event free for other handlers.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }

                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // A swipe dismissal removes the entry at that position and animates its removal.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries so mData stays in step with the shown order, and returns true to
        // accept the move.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    /**
     * Simple example of a view holder that implements {@link ItemTouchViewHolder} and has a
     * "handle" view that initiates a drag event when touched.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchViewHolder {
        public View touch;
        public ImageView iv_image;
        public ImageView deleteView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            touch = itemView.findViewById(R.id.touch);
            iv_image = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.delete);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
