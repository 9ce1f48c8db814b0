/*
 * Binds a list of text stickers to rows that show the sticker's text, a frame-range slider and a
 * delete button. Slider changes are written straight back into the row's StickerItem, so those
 * objects hold the latest chosen range. Deleting removes the item from the shared list, notifies
 * the RecyclerView, then hands the item to OnDeleteListener. Rows bind content only after setItems
 * and a positive setFrameCount have been called, and while a slider is dragged the parent
 * EventRecyclerView is told not to intercept touch events.
 */
package com.landeza.gifmaker.maker.text;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.model.StickerItem;
import com.landeza.gifmaker.maker.view.TextDrawable;
import com.landeza.gifmaker.maker.widget.EventRecyclerView;
import com.landeza.gifmaker.maker.widget.MaterialRangeSeekBar;

import java.util.ArrayList;

public class TextStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "TextStickerAdapter";

    /**
     * Held by reference, so removeItem and the delete button shrink the caller's own list; null
     * until setItems, and getItemCount reports 0 in that case.
     */
    private ArrayList<StickerItem> items;
    /**
     * Slider maximum for every row; rows are left unbound while it is 0 or negative.
     */
    private int frameCount;
    private final EventRecyclerView parentRecyclerView;

    public interface OnDeleteListener {
        void onDelete(StickerItem item);
    }

    private OnDeleteListener listener;

    public TextStickerAdapter(EventRecyclerView parentRecyclerView) {
        this.parentRecyclerView = parentRecyclerView;
    }

    /**
     * String.format without a locale uses the default one; start 3 and end 12 give "3 — 12".
     */
    @SuppressLint("DefaultLocale")
    private void setRangeLabel(TextView view, int start, int end) {
        String text = String.format("%d — %d", start, end);
        view.setText(text);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * indexOf matches by equals; an item that is not in the list is ignored and nothing is
     * notified.
     */
    public void removeItem(StickerItem item) {
        int index = items.indexOf(item);
        if (index == -1) {
            return;
        }
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reference; no notify call is made here.
     */
    public void setItems(ArrayList<StickerItem> items) {
        this.items = items;
    }

    public void setFrameCount(int frameCount) {
        Log.d(TAG, "setFrameCount: " + frameCount);
        this.frameCount = frameCount;
    }

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
		// The slider bounds depend on frameCount, so until it is positive the holder keeps
		// whatever it showed before.
		if (frameCount <= 0) {
			return;
		}
		final StickerItem item = items.get(position);
		TextStickerViewHolder viewHolder = (TextStickerViewHolder) holder;
		// Only TextDrawable stickers have a title; any other drawable gets an empty one.
		Drawable d = item.sticker.getDrawable();

		if (d instanceof TextDrawable) {
			TextDrawable td = (TextDrawable) d;
			String text = td.getText();
			td.getTextSize();
			viewHolder.titleView.setText(text);
		} else {
			viewHolder.titleView.setText("");
		}

		// Bounds, starting range and all three listeners are set again on every bind because
		// holders are recycled between rows.
		viewHolder.rangeSeekBar.setMax(frameCount);
		viewHolder.rangeSeekBar.setMin(1);

		Log.d(TAG, "onBindViewHolder: indexStart = " + item.startFrame + " indexEnd = " + item.endFrame);
		viewHolder.rangeSeekBar.setStartingMinMax(item.startFrame, item.endFrame);
		// The callback writes to the item only while the holder's current adapter position still
		// holds that item, so an event for a removed or rebound row is dropped.
		viewHolder.rangeSeekBar.setOnRangeChangedListener(new MaterialRangeSeekBar.OnRangeChangedListener() {
			@Override
			public void onRangeChanged(MaterialRangeSeekBar materialRangeSeekBar, int startInt, int endInt) {
				int current = holder.getAdapterPosition();
				if (current != RecyclerView.NO_POSITION && items.get(current) == item) {
					setRangeLabel(viewHolder.positionView, startInt, endInt);
					item.startFrame = startInt;
					item.endFrame = endInt;
				} else {
					Log.d(TAG, "添加文字的回调不对啊");
				}
			}
		});

		// The parent's interception flag is false for exactly the span of a slider drag, between
		// the start and stop tracking events.
		viewHolder.rangeSeekBar.setTrackingChangeListener(new MaterialRangeSeekBar.TrackingChangeListener() {
			@Override
			public void onStartedTracking() {
				parentRecyclerView.setShouldInterceptTouchEvent(false);
			}

			@Override
			public void onStoppedTracking() {
				parentRecyclerView.setShouldInterceptTouchEvent(true);
			}
		});

		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the delete button does nothing; the position is read at click
				// time because earlier removals shift the rows.
				if (listener != null) {
					int position = holder.getBindingAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// The list and the adapter are updated before the listener runs, so onDelete
					// sees the item already gone from items.
					items.remove(position);
					notifyItemRemoved(position);
					listener.onDelete(item);
				}
			}
		});
	}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.maker_adapter_add_texts, parent, false);
        return new TextStickerViewHolder(v);
    }

    /**
     * Caches the row's views, found by id once when the row is inflated.
     */
    public static class TextStickerViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final MaterialRangeSeekBar rangeSeekBar;
        private final TextView positionView;
        private final ImageView deleteView;

        public TextStickerViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            rangeSeekBar = v.findViewById(R.id.rsb);
            positionView = v.findViewById(R.id.position);
            deleteView = v.findViewById(R.id.delete);
        }
    }
}
