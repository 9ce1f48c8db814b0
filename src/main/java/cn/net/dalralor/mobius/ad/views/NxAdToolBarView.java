/*
 * Toolbar view for a web page that inflates a layout holding a back button and a title text. It
 * exposes setters for the title's text, size and visibility, and it stores a caller-supplied
 * OnADToolbarClickListener. The static accessors return a given view's listener and back button.
 */
package cn.net.dalralor.mobius.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.dalralor.mobius.ad.R;

public class NxAdToolBarView extends RelativeLayout {

  public OnADToolbarClickListener listener;
  public ImageView backButton;
  public TextView titleText;

  public NxAdToolBarView(Context context) {
    this(context, null);
  }

  public NxAdToolBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NxAdToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating with this view as root attaches the layout's children to this RelativeLayout, and
    // the findViewById lookups below depend on that.
    LayoutInflater.from(getContext()).inflate(R.layout.view_webview_toolbar, this);
    backButton = findViewById(R.id.toolbar_back_button);
    titleText = findViewById(R.id.toolbar_title_text);

    backButton.setOnClickListener(new ToolbarClickListener(this));
    backButton.setOnClickListener(new BackClickListener(this));
  }

  public static OnADToolbarClickListener getToolbarClickListener(NxAdToolBarView view) {
    return view.listener;
  }

  public static ImageView getBackButton(NxAdToolBarView view) {
    return view.backButton;
  }

  /**
   * Returns the text the title view currently shows, whether it came from setWebTitle or from the
   * layout.
   */
  public String getWebTitle() {
    return titleText.getText().toString();
  }

  public void setOnADToolbarClickListener(OnADToolbarClickListener listener) {
    this.listener = listener;
  }

  /**
   * TextView.setTextSize(float) reads the value in scaled pixels (sp).
   */
  public void setTitleSize(int value) {
    titleText.setTextSize(value);
  }

  /**
   * Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  public void setTitleVisibility(int visible) {
    titleText.setVisibility(visible);
  }

  public void setWebTitle(String webTitle) {
    titleText.setText(webTitle);
  }

  public interface OnADToolbarClickListener {

    void onClick(View view);
  }
}
