/*
 * Generic callback for a tap on a view showing one item.
 */
package picker.listener;

import android.view.View;

public interface ItemClickListener<T> {
  void onClick(View view, T t);
}
