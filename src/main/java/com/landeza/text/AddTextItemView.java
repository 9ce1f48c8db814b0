/*
 * A vertical row that edits one text overlay: a title, a range seek bar, a label showing the
 * chosen range, and an action icon. Seek bar and icon events are forwarded to an optional
 * ItemListener, tagged with this row's itemId. The bar shows 1-based values, while the listener
 * receives them shifted to 0-based.
 */
package com.landeza.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.landeza.R;

public class AddTextItemView extends LinearLayout {
    private TextView titleView;
    private MaterialRangeSeekBar rangeSeekBar;
    private TextView positionView;
    private ImageView actionView;

    /**
     * Kept only as the value last passed to setText; the title view shows it.
     */
    private String text;

    /**
     * Identifies this row in every listener callback; it stays 0 until setItemId is called.
     */
    private long itemId;

    private ItemListener rangeChangedListener;

    public AddTextItemView(Context context) {
        super(context);
        initViews();
    }

    public AddTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this; inflating with this as the parent makes the child views
     * findable directly below.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_add_texts_item, this);
        titleView = (TextView) findViewById(R.id.title);
        rangeSeekBar = (MaterialRangeSeekBar) findViewById(R.id.rsb);
        positionView = (TextView) findViewById(R.id.position);
        actionView = (ImageView) findViewById(R.id.action);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached, clicks are ignored.
                if (rangeChangedListener != null) {
                    rangeChangedListener.onActionClick(v, itemId);
                }
            }
        });
        rangeSeekBar.setOnRangeChangedListener(new MaterialRangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(MaterialRangeSeekBar view, int leftValue, int rightValue) {
                if (rangeChangedListener != null) {
                    // Listener gets 0-based values: a bar range of 1–5 is reported as 0–4, while
                    // the label below shows "1 — 5".
                    rangeChangedListener.onRangeChanged(itemId,leftValue-1,rightValue-1);
                }
                // 原来的数据是从0开始的，这里我们界面上就不显示0
                updatePosition(leftValue,rightValue);
            }
        });
    }

    /**
     * Also callable from outside to preset the label; no value conversion happens here.
     */
    public void updatePosition(int start,int end){
        if(positionView!=null){
            positionView.setText(start+" — "+end);
        }
    }

    public void setTitle(String text){
        if(titleView!=null){
            titleView.setText(text);
        }
    }

    public View getActionView(){
        return actionView;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * The bar spans 1 to maxValue, e.g. maxValue 10 allows 1–10, reported to the listener as 0–9.
     */
    public void setMaxValue(int maxValue) {
        if (rangeSeekBar != null) {
            // 这里我们界面上就不显示0
            rangeSeekBar.setMin(1);
            rangeSeekBar.setMax(maxValue);
        }
    }

    public void setRangeChangedListener(ItemListener rangeChangedListener) {
        this.rangeChangedListener = rangeChangedListener;
    }

    public void setText(String text) {
        this.text = text;
        setTitle(text);
    }
    
    /**
     * Callbacks carry the row's itemId, so one listener can serve many rows.
     */
    public interface ItemListener{
        void onRangeChanged(long itemId, int start, int end);
        void onActionClick(View view,long itemId);
    }
}
