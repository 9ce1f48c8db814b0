/*
 * Shows a card for the app given as an argument, with its icon, its description and this package's
 * version read from PackageManager. Below it is a list of scanned apps that leaves out this
 * package. It then starts a PackageCheckTask for this package. newInstance places the AppInfo in
 * the arguments, and without it the view stays empty. showUpdate and launchUpdate read versionName
 * and updateInfo, so they depend on onViewCreated having run and on updateInfo having been set.
 */
package telmetor.me.myapps;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyAppsFragment extends Fragment {

    private static final String TAG = "MyAppsFragment";

    private AppInfo appInfo;
    private ArrayList<AppInfo> installedApps;

    private RecyclerView recyclerView;
    private ImageView iconView;
    private TextView titleView, descView, versionView, newVersionView;

    private int versionCode;
    private String versionName;
    /**
     * Left null until assigned from outside this class. launchUpdate treats null as having no
     * update.
     */
    UpdateInfo updateInfo;

    private static final String ARG_APP_INFO = "app";

    public MyAppsFragment() { }

    public static MyAppsFragment newInstance(AppInfo appInfo) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_APP_INFO, appInfo);
        MyAppsFragment myAppsFragment = new MyAppsFragment();
        myAppsFragment.setArguments(args);
        return myAppsFragment;
    }

    /**
     * Returns while detached or while the activity is finishing. When UpdateChecker.needsUpdate
     * reports an update, it reveals the new-version label and starts AppUpdater right away.
     */
    final void showUpdate() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (UpdateChecker.needsUpdate(updateInfo, versionName)) {
            newVersionView.setVisibility(View.VISIBLE);
            AppUpdater.update(getActivity(), appInfo, updateInfo);
        }
    }

    /**
     * When updateInfo is newer than the installed versionName, the updater runs. Otherwise,
     * including when updateInfo is null, the store page for this package opens.
     */
    final void launchUpdate() {
        boolean hasUpdate = updateInfo != null && updateInfo.isNewerThan(versionName);
        if (hasUpdate) {
            AppUpdater.update(getActivity(), appInfo, updateInfo);
        } else {
            String pkgName = getActivity().getPackageName();
            UpdateChecker.openStore(getActivity(), pkgName);
        }
    }

    protected void loadUpdateInfo() {
        PackageCheckTask task = new PackageCheckTask(this);
        // The task is given this fragment and this app's own package name.
        task.execute(getActivity().getPackageName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_my_apps_, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cleared on each view creation, so a value from an earlier view is never reused.
        appInfo = null;
        if (getArguments() != null) {
            appInfo = (AppInfo) getArguments().getSerializable(ARG_APP_INFO);
        }

        // Returning here leaves every view field unset and skips the list and the update check.
        if (appInfo == null) return;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        iconView = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);
        versionView = (TextView) view.findViewById(R.id.version);
        newVersionView = (TextView) view.findViewById(R.id.newVersion);
        View view1 = view.findViewById(R.id.current);
        view1.setOnClickListener(new CurrentAppClickListener(this));
        Context context = getContext();

        // On NameNotFoundException the version fields keep their earlier values (0 and null on
        // first creation) and the title is not set.
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            titleView.setText(context.getString(R.string.app_name));
        } catch (PackageManager.NameNotFoundException exc) {
            exc.printStackTrace();
        }
        installedApps = AppScanner.loadInstalled(context);

        if (appInfo == null) {
            view1.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);

            // contains relies on AppInfo.equals. The argument app is added when the scan did not
            // list it.
            if (!installedApps.contains(appInfo)) {
                installedApps.add(appInfo);
            }
            descView.setText(appInfo.getDesc());

            iconView.setImageResource(appInfo.getIconRes());
            // Locale.ENGLISH keeps the number formatting the same whatever the device locale is.
            versionView.setText(String.format(Locale.ENGLISH, "Version: %s (%d)",
                    versionName, versionCode));
        }

        // recyclerView
        List<AppInfo> apps = new ArrayList<>();
        // Working on a copy means the removal below leaves installedApps unchanged.
        apps.addAll(installedApps);
        String pkgName = getActivity().getPackageName();

        AppInfo info = null;
        // Finds the first app whose package name matches this app's own, ignoring case, so the
        // list shows only other apps.
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            if (apps.get(i).getPkgName().equalsIgnoreCase(pkgName)) {
                info = app;
                break;
            }
        }

        if (info != null) {
            apps.remove(info);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new AppListAdapter(
                apps,
                new AppItemListener(this)));

        // Starts one background check for each view creation.
        loadUpdateInfo();
    }

}
