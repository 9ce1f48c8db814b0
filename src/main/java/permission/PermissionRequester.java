package permission;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;

/**
 * Asks for runtime permissions through PermissionX and reports the granted and denied ones. With
 * no permission to ask for, the callback is told at once that all were granted.
 */
public final class PermissionRequester {

    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    private PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(RequestCallback callback) {
        if (permissions == null || permissions.length == 0) {
            callback.onResult(true, new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        PermissionX.init(activity).permissions(permissions).request(callback);
    }
}
