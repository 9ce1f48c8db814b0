/*
 * ViewPager whose touch-interception step catches an IllegalArgumentException thrown by the base
 * class instead of letting it propagate.
 */
package telmetor.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {

	
	
	public PhotoViewPager(Context context) {
        super(context);   
    }   
    public PhotoViewPager(Context context, AttributeSet attrs) {   
        super(context, attrs);   
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean isIntercept = false;   
        try {   
        	// If the base class throws, the stack trace is printed and false is returned, so the
        	// event is not intercepted and goes on to the child view.
        	isIntercept = super.onInterceptTouchEvent(ev);   
        } catch (IllegalArgumentException e) {   
            e.printStackTrace();   
        }
        return isIntercept; 
	}   
}
