package telmetor.me.myapps;

/**
 * Called with the AppInfo of the tapped row.
 */
public interface AppSelectListener {
    void onAppSelected(AppInfo info);
}
