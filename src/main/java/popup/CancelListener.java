package popup;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Cancel button callback of a confirm popup.
 */
public interface CancelListener extends OnCancelListener {
}
