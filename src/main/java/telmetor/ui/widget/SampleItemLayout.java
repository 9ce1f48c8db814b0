/*
 * Compound row view that inflates an item layout into itself and keeps references to its two icons
 * and two text lines. Every constructor calls initView, so the child references are set whichever
 * constructor the framework or the code uses.
 */
package telmetor.ui.widget;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telmetor.ui.R;

public class SampleItemLayout extends RelativeLayout {
    private ImageView iconLeft;
    private ImageView iconRight;
    private TextView textUp;
    private TextView textDown;


    public SampleItemLayout(Context context) {
        super(context);
        initView();
    }

    public SampleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SampleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_icon_text,this);
        iconLeft = findViewById(R.id.icon_left);
        iconRight = findViewById(R.id.icon_right);
        textUp = findViewById(R.id.text_up);
        textDown = findViewById(R.id.text_down);

    }

    public void setData(@DrawableRes int iconLeft, @DrawableRes int iconRight,
                        CharSequence textUp, CharSequence textDown){
        // Zero is not a valid resource id, so a zero left icon leaves the image already shown
        // unchanged.
        if(iconLeft!=0){
            this.iconLeft.setImageResource(iconLeft);
        }

    }



}
