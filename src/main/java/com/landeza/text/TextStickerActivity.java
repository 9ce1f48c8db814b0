/*
 * Screen where a text view is placed over a container, then dragged with gestures and resized or
 * rotated through callbacks from two pager fragments. Once the container has its first layout, the
 * view is built, sized from TEXT_WIDTH_RATIO and the helper's measured height, and centred with
 * FrameLayout margins. Only after that is the gesture detector attached, because its scroll
 * handler moves textShowView. Width and text size changes go through update, which keeps the
 * view's centre fixed while it changes size. The margins in the layout params are the single
 * record of position, used by both dragging and resizing.
 */
package com.landeza.text;

import common.util.DensityUtils;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorretec.DebugLog;
import com.landeza.R;
import com.landeza.SimpleBaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加文字界面
 */
public class TextStickerActivity extends SimpleBaseActivity {

    private static final float INITIAL_RATIO = 0.3F;
    /**
     * Share of the container width that the text view starts with; for example, a 1000px container
     * gives a 680px text view.
     */
    private static final float TEXT_WIDTH_RATIO = 0.68F;

    private FrameLayout container;
    private TextShowView textShowView;
    /**
     * The last text width in pixels, kept so that a text size change re-measures at the current
     * width.
     */
    private int textWidth;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        container = findViewById(R.id.container);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);

        // The order here must match titles, because the adapter gives page i this fragment and the
        // title titles[i].
        fragments = new ArrayList<>();//绑定fragment
        fragments.add(new TextBasicFragment());
        fragments.add(new TextRotateFragment());


        String titles[] = new String[]{"基础", "旋转"};
        // Adds two tabs by hand, with only the first one selected.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab, i == 0);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Page count follows the list size, so titles must have at least as many entries
                // as fragments.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);

            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });//绑定适配器
        tabLayout.setupWithViewPager(viewPager);//关联TabLayout

        // The container has no size until it is laid out, so building the text view waits for the
        // first global layout.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; otherwise each later layout
                // pass would add another TextShowView.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = container.getWidth();
                int height = container.getHeight();

                textWidth = (int) (width * TEXT_WIDTH_RATIO);
                textShowView = new TextShowView(TextStickerActivity.this);
                // The height comes from the helper measuring its text at the chosen width, so the
                // view's height fits the wrapped text.
                int textHeight = textShowView.getTextHelper().measureHeight(textWidth);
                FrameLayout.LayoutParams
                        layoutParams = new FrameLayout.LayoutParams(textWidth, textHeight);
                // Centres the view; for example, a 1000x1600 container with a 680x200 view gives
                // leftMargin 160 and topMargin 700.
                layoutParams.leftMargin = (int) ((width - textWidth)/2.0f );
                layoutParams.topMargin = (int) ((height - textHeight)/2.0f);
                container.addView(textShowView, layoutParams);

                // Set up here and not in onCreate, because onScroll dereferences textShowView,
                // which exists only from this point.
                initGestureDetector();

            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                DebugLog.debug("onDoubleTap ");
                return super.onDoubleTap(motionEvent);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                DebugLog.debug("onDoubleTapEvent ");
                return super.onDoubleTapEvent(motionEvent);
            }

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                DebugLog.debug("onDown ");
                return true;
            }

            @Override
            public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
                DebugLog.debug("onFling velocityX: " + velocityX + " velocityY: " + velocityY);
                return super.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                super.onLongPress(motionEvent);
                DebugLog.debug("onLongPress ");
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {

                DebugLog.debug("onScroll distanceX: " + distanceX + " distanceY: " + distanceY);
                FrameLayout.LayoutParams
                        layoutParams = (FrameLayout.LayoutParams) textShowView.getLayoutParams();
                int targetLeft = (int) (layoutParams.leftMargin - distanceX);
                int targetTop = (int) (layoutParams.topMargin - distanceY);
                layoutParams.leftMargin =  targetLeft;
                layoutParams.topMargin =  targetTop;
                textShowView.setLayoutParams(layoutParams);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                DebugLog.debug("onSingleTapConfirmed ");
                return super.onSingleTapConfirmed(motionEvent);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                DebugLog.debug("onSingleTapUp ");
                return super.onSingleTapUp(motionEvent);
            }
        });
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch on the container goes to the detector, and its result decides
                // whether the container keeps the gesture.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

    }

    /**
     * Only logs when the text view does not exist yet; it does not stop the caller.
     */
    public void checkTextShowView(){
        if (this.textShowView == null) {
            DebugLog.error( "action failed : mTextShowView is null");
        }
    }

    private void applyTextColor(int color) {
    }

    /**
     * update the size and pos of textShowView according to @param width
     *
     * @param width text width
     */
    private void update(int width, int textSize) {
        PointF centerPoint = getCenterPoint();
        // Null until the first layout callback has created the text view, so width or size changes
        // before that are ignored.
        if (centerPoint == null) {
            return;
        }
        TextHelper textHelper = textShowView.getTextHelper();
        TextStyle mTextStyle = textHelper.getTextStyle();
        if (textSize > 0) {
            mTextStyle.textSize = textSize;
        }
        int height = textHelper.measureHeight(width);
        int marginLeft = (int) (centerPoint.x - width / 2.0f);
        int marginTop = (int) (centerPoint.y - height / 2.0f);
        DebugLog.debug("Center point: " + centerPoint.toString());
        DebugLog.debug( "marginLeft : " + marginLeft + " marginTop: " + marginTop);
        FrameLayout.LayoutParams
                layoutParams = (FrameLayout.LayoutParams) textShowView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        textShowView.setLayoutParams(layoutParams);
    }

    private PointF getCenterPoint() {
        // Same guard that lets update do nothing before the view exists.
        if (textShowView == null) {
            return null;
        }
        FrameLayout.LayoutParams
                layoutParams = (FrameLayout.LayoutParams) textShowView.getLayoutParams();
        // Uses the size from the layout params, so the centre matches the margins even before the
        // next layout pass. Rotation does not affect it.
        float left = layoutParams.leftMargin + layoutParams.width / 2.0f;
        float top = layoutParams.topMargin + layoutParams.height / 2.0f;
        return new PointF(left, top);
    }

    public void onWidthPercentChange(float percentage) {
        DebugLog.debug("handleWidthChange :" + percentage);
        // percentage is a fraction of the container width; 0.5 of a 1000px container gives 500px.
        // It is stored so later size changes keep this width.
        textWidth = (int) (container.getWidth() * percentage);
        // Passing -1 takes the branch in update that keeps the current text size.
        update(textWidth, -1);
    }

    public void onTextSizeChange(int size) {
        DebugLog.debug("handleTextSizeChange :" + size);
        // The fragment gives the size in sp, but update writes pixels into the style, so the size
        // is converted using this activity's display metrics.
        int px = DensityUtils.spToPx( this, size);
        update(textWidth, px);
    }
    public void onTextRotate(int rotate){
        DebugLog.debug("onTextRotate: " + rotate);
        // Rotates the view about its pivot in degrees; the layout params are not touched, so
        // dragging and resizing keep working on the unrotated box.
        textShowView.setRotation(rotate);
    }
}
