/*
 * A list item view that shows a text title, a one-based range seek bar and a label with the chosen
 * range. initView inflates the item layout into this LinearLayout and wires the action icon and
 * the seek bar to one ItemListener. Each event is tagged with the itemId set by the owner, so a
 * single listener can serve many items. Range events reach the listener as zero-based indices,
 * while the label keeps the one-based values the user sees.
 */
package com.telmetor.gifparser.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.MaterialRangeSeekBar;

/**
 * 选取加入文本的view
 */

public class AddTextItemView extends LinearLayout {

    private TextView titleView;
    private MaterialRangeSeekBar rangeSeekBar;
    private String text;
    private TextView positionView;
    private ImageView actionView;
    private long itemId;
    /**
     * Callback for the owning list; both methods receive the itemId this view holds when the event
     * fires.
     */
    public interface ItemListener{
        void action(View v,long itemId);
        void rangeChanged(long itemId,int start,int end);
    }

    private ItemListener rangeListener;
    public AddTextItemView(Context context) {
        super(context);
        initView();
    }

    public AddTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; the child views exist only after the inflate, so every
     * setter checks its field for null.
     */
    private void initView(){
        setOrientation(VERTICAL);
        // Passing this as the root attaches the layout's children directly under this vertical
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_add_texts_item,this);
        titleView = findViewById(R.id.title);
        rangeSeekBar = findViewById(R.id.rsb);
        positionView = findViewById(R.id.position);
        actionView = findViewById(R.id.action);

        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks on the action icon are ignored.
                if (rangeListener!=null){
                    rangeListener.action(v,itemId);
                }
            }
        });
        rangeSeekBar.setOnRangeChangedListener(new MaterialRangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(MaterialRangeSeekBar materialRangeSeekBar, int start, int end) {
                if (rangeListener!=null){
                    // The seek bar runs from 1, so one is subtracted for the listener; for example
                    // a user range of 3 to 7 reports start 2 and end 6.
                    rangeListener.rangeChanged(itemId,start-1,end-1);
                }
                // The label keeps the one-based values, so the same 3 to 7 shows as "3 — 7".
                updatePosition(start,end);
            }
        });
    }

    public void updatePosition(int start,int end){
       if (positionView!=null){
           positionView.setText(start +" — "+end);
       }
    }
    public void setTitle(String title){
        if (titleView!=null){
            titleView.setText(title);
        }
    }

    public View getActionView() {
        return actionView;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * The minimum is fixed at 1 to match the zero-based conversion in the range callback; max is
     * the highest one-based value shown.
     */
    public void setMaxValue(int max){
        if (rangeSeekBar!=null){
            rangeSeekBar.setMin(1);
            rangeSeekBar.setMax(max);
        }
    }

    public void setRangeChangedListener(ItemListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    /**
     * Keeps the text in a field and shows it as the title.
     */
    public void setText(String text) {
        this.text = text;
        setTitle(text);
    }
}
