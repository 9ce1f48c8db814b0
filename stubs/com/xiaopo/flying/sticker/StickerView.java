// Stand-in for com.xiaopo.flying.sticker.StickerView (StickerView library by wupanjie,
// com.xiaopo.flying:sticker), which the registry here does not serve. The app's bindings use it
// only as a view type: a FrameLayout that holds the stickers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickerView extends FrameLayout {

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
