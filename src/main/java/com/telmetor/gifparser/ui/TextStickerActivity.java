/*
 * Lets the user place a text sticker over a container and resize, drag and rotate it. onCreate
 * builds two tabs, "basic" and "rotate", backed by two fragments in a ViewPager. It defers
 * creating the TextShowView until the container's first global layout, because only then are the
 * container's sizes known. Touch handling is attached at that point too, and dragging moves the
 * view by shifting its FrameLayout margins. The public handlers resize the view through update,
 * which keeps its center fixed, or rotate it. mWidth is the shared width that size changes reuse
 * and width changes overwrite.
 */
package com.telmetor.gifparser.ui;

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

import com.lorretec.AppLog;
import com.common.DisplayUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.TextRenderer;
import com.telmetor.gifparser.component.TextStyleParams;
import com.telmetor.gifparser.component.view.TextShowView;
import com.telmetor.gifparser.ui.base.SimpleBaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TextStickerActivity extends SimpleBaseActivity {

    /**
     * Fraction of the container width used for the first text view, e.g. 1000px gives 680px.
     */
    private static final float DEFAULT_TEXT_WIDTH = 0.68f;
    private static final float MIN_TEXT_WIDTH = 0.3f;


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private FrameLayout mContainer;

    /**
     * Null until the first global layout callback creates it.
     */
    private TextShowView mTextShowView;
    private GestureDetector mGestureDetector;
    /**
     * Current text view width in pixels, set at first layout and by handleWidthChange.
     */
    private int mWidth;

    /**
     * Returns null until the first global layout has created the text view. The center is the
     * margins plus half the size in the layout params, so it holds before the next layout pass.
     */
    private PointF getTextViewCenter() {
        if (mTextShowView == null) {
            return null;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextShowView.getLayoutParams();
        // E.g. leftMargin 160 and width 680 give x = 160 + 340 = 500.
        float x = lp.leftMargin + lp.width / 2f;
        float y = lp.topMargin + lp.height / 2f;
        return new PointF(x, y);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleTouchView() {

        // Built only after the text view exists, since onScroll reads its layout params.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                AppLog.log("onDoubleTap ");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                AppLog.log("onDoubleTapEvent ");
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                AppLog.log("onDown ");
                // Returning true here makes the detector consume ACTION_DOWN, so the container
                // keeps receiving the move events that drive onScroll.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                AppLog.log("onFling velocityX: " + velocityX + " velocityY: " + velocityY);
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                AppLog.log("onLongPress ");
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                AppLog.log("onScroll distanceX: " + distanceX + " distanceY: " + distanceY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextShowView.getLayoutParams();
                int leftMargin = lp.leftMargin;
                int topMargin = lp.topMargin;
                // distanceX is the previous minus the current position, so subtracting it makes
                // the view follow the finger: a 10px move right gives distanceX -10 and leftMargin
                // +10. The int cast drops fractions on each event.
                lp.leftMargin = (int) (leftMargin - distanceX);
                lp.topMargin = (int) (topMargin - distanceY);
                mTextShowView.setLayoutParams(lp);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                AppLog.log("onSingleTapConfirmed ");
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                AppLog.log("onSingleTapUp ");
                return super.onSingleTapUp(e);
            }
        });
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the container goes to the detector, and its result decides
                // whether later events of the gesture arrive.
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    private void updateTextColor(int color) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        mContainer = findViewById(R.id.container);
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabLayout);
        mFragments = new ArrayList<>();
        mFragments.add(new GeneralTextFragment());
        mFragments.add(new RotateTextFragment());
        // Titles match mFragments by index and reach the tabs through getPageTitle when
        // setupWithViewPager fills them.
        final String[] tabTitle = {"基础", "旋转"};
        for (int i = 0; i < tabTitle.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab(), i == 0);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);

        // The text view is created once the container has been measured, centered in it
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because global layout fires on every layout pass,
                // and each run would add another text view.
                mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = mContainer.getWidth();
                int height = mContainer.getHeight();
                mWidth = (int) (width * DEFAULT_TEXT_WIDTH);
                mTextShowView = new TextShowView(TextStickerActivity.this);
                TextRenderer textHelper = mTextShowView.getTextHelper();
                // Height is derived from the width, so it must be measured after mWidth is set.
                int textHeight = textHelper.measureHeight(mWidth);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, textHeight);

                // E.g. a 1000x800 container, mWidth 680 and textHeight 120 give margins left 160
                // and top 340.
                layoutParams.leftMargin = (int) ((width - mWidth) / 2f);
                layoutParams.topMargin = (int) ((height - textHeight) / 2f);

                mContainer.addView(mTextShowView, layoutParams);
                handleTouchView();

            }
        });
    }

    /**
     * Resizes the view around its current center. A textSizeStyle above zero replaces the text
     * size, while -1 or 0 keeps it. E.g. center (500, 400), width 500 and a measured height of 100
     * give margins left 250 and top 350.
     */
    private void update(int width, int textSizeStyle) {
        PointF centerPoint = getTextViewCenter();
        if (centerPoint == null) {
            return;
        }
        TextRenderer textHelper = mTextShowView.getTextHelper();
        TextStyleParams style = textHelper.getStyle();
        if (textSizeStyle > 0) {
            // The size is written before the height is measured below.
            style.textSize = (textSizeStyle);
        }
        int textHeight = textHelper.measureHeight(width);
        int marginLeft = (int) (centerPoint.x - width / 2f);
        int marginTop = (int) (centerPoint.y - textHeight / 2f);

        AppLog.log("Center point: " + centerPoint.toString());
        AppLog.log("marginLeft : " + marginLeft + " marginTop: " + marginTop);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextShowView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = textHeight;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;

        mTextShowView.setLayoutParams(layoutParams);
    }

    public void handleTextSizeChange(int textSizePx) {
        AppLog.log("handleTextSizeChange :" + textSizePx);
        // The incoming value goes through DisplayUtils.toPixels before use, and the width stays at
        // mWidth.
        int target = DisplayUtils.toPixels(this, textSizePx);
        update(mWidth, target);
    }

    //ratio of the container width
    public void handleWidthChange(float ratio) {
        AppLog.log("handleWidthChange :" + ratio);
        // E.g. ratio 0.5 on a 1000px container gives 500. Storing it in mWidth makes later text
        // size changes keep this width.
        mWidth = (int) (mContainer.getWidth() * ratio);
        update(mWidth, -1);
    }

    public void onTextRotate(int rotation) {
        AppLog.log("onTextRotate: " + rotation);
        // The rotation is in degrees about the view's pivot. Margins are untouched, so
        // getTextViewCenter and update still work from the unrotated box.
        mTextShowView.setRotation(rotation);
    }

    public void action() {
        // Returns early with a logged error before the first layout has created the text view.
        if (mTextShowView == null) {
            AppLog.logError("action failed : mTextShowView is null");
            return;
        }
    }
}
