// Stand-in for com.zj.video.trim.CropAreaView (the crop frame of a video-trimmer library that the
// registry here does not serve). The app's bindings use it only as a view type, placed over the
// video preview.
package com.zj.video.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CropAreaView extends View {

    public CropAreaView(Context context) {
        super(context);
    }

    public CropAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
