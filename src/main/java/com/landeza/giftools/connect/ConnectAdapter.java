/*
 * Adapter for a drag-sortable list of chosen GIFs, each row showing the animation and its
 * "WIDTHxHEIGHT" size. The list is the ordered data the screen later joins. Touching a row's
 * handle asks the drag callback to start a drag. The touch helper then calls onItemMove to reorder
 * rows or onItemDismiss to remove one. Dismissal also fires the data-changed listener. The add and
 * remove helpers change only the list, so callers must send the matching notify call themselves.
 */
package com.landeza.giftools.connect;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class ConnectAdapter extends RecyclerView.Adapter<ConnectAdapter.ConnectViewHolder>
        implements DragSortHelper.ItemTouchAdapter {

    /**
     * Null until addItem or setData supplies a list; every read below checks for null first.
     */
    private List<GifItem> items;

    /**
     * Receives the view holder when a handle is pressed, so the owner can start the drag itself.
     */
    private final DragSortHelper.OnStartDragListener dragCallback;

    public ConnectAdapter(DragSortHelper.OnStartDragListener dragCallback) {
        this.dragCallback = dragCallback;
    }

    @Override
    public void onItemDismiss(int position) {
        // The list is changed before the notify call, because RecyclerView expects the data to
        // already match the change it is told about.
        removeItemAt(position);
        notifyItemRemoved(position);
        // Only dismissal reports to the listener, since only it can change the empty state; a move
        // keeps the count the same.
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges just these two entries. The touch helper calls this once for each position
        // passed, so a long drag becomes a chain of one-step swaps. Returning true accepts the
        // move.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void addItem(GifItem item) {
        // Creates the list on the first add. No notify happens here, so the caller must send
        // notifyItemInserted for the new last index.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    @Override
    public void onBindViewHolder(@NonNull final ConnectViewHolder holder, int position) {
        final GifItem item = items.get(position);
        holder.gifImage.setImageURI(item.uri);
        holder.description.setText(String.format(Locale.getDefault(), "%dx%d", item.width, item.height));
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to the first finger down, so the drag starts as soon as the handle
                // is pressed. Returning false leaves the event unconsumed.
                if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragCallback.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so it holds the current drag order and may be
     * null.
     */
    public List<GifItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ConnectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gif_connect_sort, parent, false);
        return new ConnectViewHolder(view);
    }

    public void removeItemAt(int position) {
        if (items != null) {
            // Removes by index with no notify; onItemDismiss pairs this with notifyItemRemoved.
            items.remove(position);
        }
    }

    public void removeItem(GifItem item) {
        if (items != null) {
            items.remove(item);
        }
    }

    private OnDataChangedListener listener;

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * Replaces the list reference without notifying; the caller must refresh the view.
     */
    public void setData(List<GifItem> items) {
        this.items = items;
    }

    public class ConnectViewHolder extends RecyclerView.ViewHolder implements DragSortHelper.ItemTouchViewHolder {

        private GifImageView gifImage;
        private TextView description;
        private View handleView;

        public ConnectViewHolder(@NonNull View itemView) {
            super(itemView);
            handleView = itemView.findViewById(R.id.handle);
            gifImage = itemView.findViewById(R.id.gif_image);
            description = itemView.findViewById(R.id.desc);
        }

        @Override
        public void onItemClear() {
            // A colour of 0 is fully transparent, which clears the grey set while the row was
            // dragged.
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
