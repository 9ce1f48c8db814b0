/*
 * Shows a vertical list of chosen files inside a container that slides open and shut by animating
 * its height. Add and remove calls and the item click listener pass straight to the FileAdapter2
 * that the constructor binds to the RecyclerView. The container starts at collapsedHeight, and
 * toggleExpand animates it toward maxHeight or back again. The expanded flag flips only when an
 * animation ends, so setMaxHeight must be called before expanding, or the animation runs from zero
 * to zero.
 */
package com.telmetor.multifilechooser.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.telmetor.gifparser.R;
import com.telmetor.multifilechooser.adapter.FileAdapter2;
import com.telmetor.multifilechooser.listener.OnRvItemClickListener;

import java.io.File;
import java.util.List;

public class MultiSelectFilePreview extends FrameLayout {
    private RecyclerView recyclerView;

    /**
     * Target height in pixels for the expanded state; it stays 0 until setMaxHeight is called.
     */
    private int maxHeight;
    private int collapsedHeight = 0;

    private ViewGroup contentContainer;
    /**
     * Length in milliseconds of every toggle animation, including one restarted partway through.
     */
    private int animDuration = 380;
    private boolean expanded = false;
    private ValueAnimator expandAnimator;
    private FileAdapter2 fileAdapter;

    public MultiSelectFilePreview(Context context) {
        this(context, null);
    }

    public MultiSelectFilePreview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSelectFilePreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this frame, so the findViewById calls below look inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_multi_select_file_preview, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contentContainer = (ViewGroup) findViewById(R.id.viewGroup);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        fileAdapter = new FileAdapter2();
        recyclerView.setAdapter(fileAdapter);
    }

    public void setContentBackgroundColor(int color) {
        contentContainer.setBackgroundColor(color);
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sets the content to the collapsed height, so the list stays hidden until toggleExpand
        // opens it.
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        params.height = collapsedHeight;
        contentContainer.setLayoutParams(params);

    }

    public void addFile(File file) {
        fileAdapter.addFile(file);
    }

    public void addFiles(List<File> files) {
        fileAdapter.addFiles(files);
    }

    public void removeFile(File file) {
        fileAdapter.removeFile(file);
    }

    public void removeFiles(List<File> files) {
        fileAdapter.removeFiles(files);
    }

    public void setOnRvItemClickListener2(OnRvItemClickListener<File> onRvItemClickListener2) {
        this.fileAdapter.setOnRvItemClickListener(onRvItemClickListener2);
    }

    public boolean isExpanded() {
        return expanded;
    }

    // Animates the content height between collapsed and max height; the state flips when the animation ends.
    public void toggleExpand() {
        // Cancelling a started animator also fires onAnimationEnd, which flips expanded, so the
        // animation built below heads back the other way from wherever the height stopped.
        boolean wasRunning = expandAnimator != null && expandAnimator.isStarted();
        if (wasRunning) {
            expandAnimator.cancel();
        }
        // Start and end values, for example with maxHeight 600: from collapsed and idle it runs 0
        // to 600; if the user toggles again at 250, the cancel above has set expanded to true, so
        // it runs 250 to 0.
        ValueAnimator anim = ValueAnimator.ofInt(wasRunning ? contentContainer.getLayoutParams().height : (expanded ? maxHeight : collapsedHeight), expanded ? collapsedHeight : maxHeight);
        anim.setTarget(contentContainer);
        anim.setDuration(animDuration);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                params.height = height;
                // Setting the params again makes the container lay out at the new height on each
                // frame.
                contentContainer.setLayoutParams(params);

            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on both normal end and cancel, so each started animation flips the state
                // once.
                expanded = !expanded;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        expandAnimator = anim;
        anim.start();
    }
}
