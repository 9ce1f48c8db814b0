/*
 * Shows one app's details with a list of related apps, and checks whether the host application has
 * an update. newInstance stores an AppInfo in the arguments, and onViewCreated reads it back,
 * binds the views, fills the list and starts fetchUpdateInfo. That background result is stored in
 * remoteInfo and then passed to showUpdateDialog. Tapping the current-app row either reopens the
 * update dialog or opens the store page of the host package.
 */
package telmetor.me.myapps;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppDetailFragment extends Fragment {
    private static final String TAG = "MyAppsFragment";
    private static final String ARG_APP = "app";
    private RecyclerView recyclerView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView versionView;
    private TextView newVersionView;

    /**
     * Update info last downloaded for the host package; it stays null until fetchUpdateInfo
     * delivers a non-null result.
     */
    private UpdateInfo remoteInfo;

    /**
     * Version code and name of the host package, read in onViewCreated; versionName is the value
     * compared against remoteInfo.
     */
    private int versionCode;
    private String versionName;
    private AppInfo appInfo;

    private ArrayList<AppInfo> apps;

    /**
     * Returns quietly when the activity is gone or finishing, since no dialog can be shown there.
     * When the remote version is newer, it reveals the new-version marker and opens the update
     * dialog.
     */
    private void showUpdateDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean hasUpdate = AppIntents.checkUpdate(remoteInfo, versionName);
        if (hasUpdate) {
            newVersionView.setVisibility(View.VISIBLE);
            AppDialogs.showUpdateDialog(getActivity(), appInfo, remoteInfo);
        }
    }


    /**
     * The AppInfo is stored as a Serializable argument, which onViewCreated reads back.
     */
    public static AppDetailFragment newInstance(AppInfo app) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_APP, app);
        AppDetailFragment fragment = new AppDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * When an update is pending, this shows the same dialog as after a fetch; otherwise it opens
     * the store page of the host package, not the page of appInfo.
     */
    private void onCurrentAppClick() {
        boolean hasUpdate = remoteInfo != null && remoteInfo.hasUpdate(versionName);
        if (hasUpdate) {
            AppDialogs.showUpdateDialog(getActivity(), appInfo, remoteInfo);
        } else {
            String pkg = getActivity().getPackageName();
            AppIntents.openMarket(getActivity(), pkg);
        }
    }


    protected void fetchUpdateInfo() {
        UpdateChecker checker = new UpdateChecker() {
            @Override
            protected void onPostExecute(UpdateInfo updateInfo) {
                super.onPostExecute(updateInfo);
                // The task can finish after the fragment has been detached; returning here keeps
                // it from touching views or an activity it no longer has.
                if (isDetached()) {
                    return;
                }
                if (updateInfo != null) {
                    remoteInfo = updateInfo;
                    showUpdateDialog();
                }
            }
        };
        // The lookup uses only the host package name, and no second parameter is passed, so the
        // checker uses the default update URL.
        checker.execute(getActivity().getPackageName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_my_apps_, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appInfo = null;
        if (getArguments() != null) {
            appInfo = (AppInfo) getArguments().getSerializable(ARG_APP);
        }
        // Without the argument, the method ends before any view is bound, so the list, the click
        // handling and the update check never start.
        if (appInfo == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        descView = view.findViewById(R.id.desc);
        versionView = view.findViewById(R.id.version);
        newVersionView = view.findViewById(R.id.newVersion);
        View current = view.findViewById(R.id.current);
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCurrentAppClick();
            }
        });

        Context context = getContext();
        try {
            // Flags 0 asks for basic package info only; a failed lookup is logged and leaves
            // versionName null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            titleView.setText(context.getString(R.string.app_name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // 构造应用列表
        apps = AppList.buildAppList(context);


        if (appInfo == null) {
            current.setVisibility(View.GONE);
        } else {
            current.setVisibility(View.VISIBLE);

            // contains relies on AppInfo.equals, which compares package names ignoring case, so an
            // argument that is already in the built list is not added a second time.
            if (!apps.contains(appInfo)) {
                apps.add(appInfo);
            }

            descView.setText(appInfo.getDesc());
            iconView.setImageResource(appInfo.getIconRes());
            // Locale.ENGLISH keeps the digits ASCII; for name 1.2.3 and code 45 the text reads
            // "Version: 1.2.3 (45)".
            versionView.setText(String.format(Locale.ENGLISH, "Version: %s (%d)", versionName, versionCode));
        }


        // Works on a copy, so removing the host app below leaves apps unchanged.
        List<AppInfo> items = new ArrayList<>();
        items.addAll(apps);


        // Takes the first entry whose package matches the host package ignoring case, and drops it
        // from the adapter list so the host app is not listed among the related apps.
        AppInfo myApp = null;
        String mine = getActivity().getPackageName();
        for (int i = 0; i < items.size(); i++) {
            AppInfo tmp = items.get(i);
            if (items.get(i).getPackageName().equalsIgnoreCase(mine)) {
                myApp = tmp;
                break;
            }
        }
        if (myApp != null) {
            items.remove(myApp);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new AppInfoAdapter(items, new AppSelectListener() {
            @Override
            public void onAppSelected(AppInfo info) {
                AppDialogs.showStoreChooser(getActivity(), info);
            }
        }));

        // Runs last, after every view that showUpdateDialog may touch has been bound.
        fetchUpdateInfo();
    }


}
