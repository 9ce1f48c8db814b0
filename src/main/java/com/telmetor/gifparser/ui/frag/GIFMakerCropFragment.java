/*
 * Keeps a crop rectangle for the GIF maker and places two overlay views over a FrameLayout that
 * the caller supplies: an editable crop frame and a grey mask drawn from the saved rectangle. The
 * rectangle starts as (0,0,1,1) and is replaced only when the action button is pressed, which
 * copies the frame's current area into it. Callers add and remove the overlays as needed. The
 * saved rectangle outlives both views, so adding the frame again restores the last saved area.
 */
package com.telmetor.gifparser.ui.frag;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.components.CropAreaView;
import com.telmetor.gifparser.components.HuiAreaView;
import com.telmetor.gifparser.ui.base.BaseFragment;

public class GIFMakerCropFragment extends BaseFragment{
    private static final String TAG = "CropFragment";
    private CropAreaView cropAreaView;// 裁剪框
    private HuiAreaView huiAreaView;// 灰色的遮罩层
    /**
     * Left, top, right, bottom; replaced by the frame's getCropArea() on each save.
     */
    private RectF cropParams = new RectF(0,0,1,1);// 裁剪框的参数, 左上右下
    @Override
    protected int setLayoutId() {
        return R.layout.frag_gif_maker_crop;
    }

    @Override
    protected void startFlow() {
        // 保存当前裁剪的尺寸
        View actionButton = contentView.findViewById(R.id.action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame exists only between addCropAreaView and removeCropAreaView, so saving
                // with no frame shown reports an error and keeps the old rectangle.
                if(cropAreaView == null) {
                    Toast.makeText(getActivity(), R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "State saved", Toast.LENGTH_SHORT).show();
                    cropParams = cropAreaView.getCropArea();
                }
            }
        });
    }

    public void addCropAreaView(FrameLayout parentView, int width, int height) {
        // A fresh frame is built on every call, sized width by height and centred in parentView.
        cropAreaView = new CropAreaView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(cropAreaView,layoutParams);
        if(cropParams != null){
            // The saved area is applied only after the first layout pass, once the frame has its
            // size. The listener removes itself first, so later layouts do not reset the user's
            // edits.
            cropAreaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cropAreaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    cropAreaView.setCropArea(cropParams);
                }
            });
        }
    }

    public void removeCropAreaView(FrameLayout parentView) {
        if(cropAreaView != null){
            parentView.removeView(cropAreaView);
            cropAreaView = null;
        }
    }

    public void addHuiAreaView(FrameLayout parentView, int width, int height) {
        // Only one mask exists at a time; while one is shown, further calls do nothing, so it
        // keeps the rectangle saved when it was added.
        if (huiAreaView == null && cropParams != null) {
            huiAreaView = new HuiAreaView(getActivity());
            huiAreaView.setRectF(cropParams);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            parentView.addView(huiAreaView, layoutParams);
        }
    }


    public void removeHuiAreaView(FrameLayout parentView) {
        if(huiAreaView != null){
            parentView.removeView(huiAreaView);
            huiAreaView = null;
        }
    }
    /**
     * Returns the last saved rectangle, not the frame's live area. Edits not confirmed with the
     * action button are not included.
     */
    public RectF getCropParams(){
        return cropParams;
    }

}
