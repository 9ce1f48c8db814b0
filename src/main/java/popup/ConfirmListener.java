package popup;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirm button callback of a confirm popup.
 */
public interface ConfirmListener extends OnConfirmListener {
}
