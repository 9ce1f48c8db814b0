// Stand-in for update.UpdateAppUtils (UpdateAppUtils by teprinciple), which the registry here does
// not serve. There is no update server: init keeps the application context and nothing else runs,
// so no update dialog is ever shown.
package update;

import android.content.Context;

public class UpdateAppUtils {
    private static Context context;

    private UpdateAppUtils() {
    }

    public static void init(Context context) {
        UpdateAppUtils.context = context.getApplicationContext();
    }
}
