/*
 * Shows a dialog for browsing external storage and picking a directory to save into. It stores the
 * choice through AppConfig and reports it to a PathSelectListener. show builds the adapter, the
 * path label, an up-one-level control and the list, and starts at the saved directory. The dialog
 * is its own OnFileReadyListener, so a tapped directory comes back to onFileReady, which updates
 * the label and reloads the adapter; the up control does the same with the parent directory. The
 * Select button reads the adapter's current directory, which is the state these parts share.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.DisplayUtils;
import com.common.DrawableUtils;
import com.telmetor.gifparser.R;

import java.io.File;

public class FolderChooserDialog implements OnFileReadyListener {
    private static final String LOG_TAG = "ChooseFolder";
    private Activity activity;
    private AlertDialog dialog;
    private FolderAdapter folderAdapter;
    /**
     * The absolute path of external storage. It is used to shorten the path shown on screen and as
     * the level the up control will not go above.
     */
    private final String rootPath;
    private TextView pathView;
    private PathSelectListener listener;

    public FolderChooserDialog(Activity activity) {
        this.activity = activity;
        this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public interface PathSelectListener {
        void onPathSelected(String path);
    }

    private String abbreviatePath(String path) {
        // String.replace swaps every occurrence of the root path for a fixed label, not just a
        // leading one. For example, with root /storage/emulated/0, the path
        // /storage/emulated/0/Pictures shows as the label followed by /Pictures.
        return path.replace(rootPath, "手机存储");
    }

    private void updatePathText(String path) {
        path = abbreviatePath(path);
        // pathView is null until show creates it, so calls made before then change nothing.
        if (pathView != null) {
            pathView.setText("当前: " + path);
        }
    }

    @Override
    public void onFileReady(File file) {
        // Null and non-directories are ignored, so the dialog never tries to list a plain file.
        if (file != null && file.isDirectory()) {
            updatePathText(file.getAbsolutePath());
            folderAdapter.loadFolders(file);
            // loadFolders does not notify the RecyclerView itself, so this call is what redraws
            // the list.
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be set before or after show. The buttons read it when clicked and skip the callback
     * while it is null.
     */
    public void setListener(PathSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The saved directory may not exist. loadFolders then gives an empty list, while the label
        // still shows the path.
        String saveDir = AppConfig.getInstance().getSaveDir();
        File defaultDir = new File(saveDir);
        Log.d(LOG_TAG, "defaultDir: " + defaultDir);
        boolean isDir = defaultDir.isDirectory();
        // A new adapter is created on each show, so every opening starts from the saved directory.
        folderAdapter = new FolderAdapter(this);
        folderAdapter.loadFolders(defaultDir);
        final Context context = activity;
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        final int padding16 = DisplayUtils.dpToPx(context, 16);
        final int paddingTop = DisplayUtils.dpToPx(context, 24);
        contentLayout.setPadding(padding16, paddingTop, padding16, 0);
        Pair<Integer, Integer> screenSize = DisplayUtils.getScreenSize(context);
        float scale = 0.6f;
        // The list gets 60% of the screen height; for example, a 2000 px tall screen gives a 1200
        // px list.
        int targetHeight = (int) (screenSize.second * 1f * scale);

        TextView tip = new TextView(context);
        tip.setText("选择一个目录");
        tip.setTextSize(18);
        tip.setTextColor(ContextCompat.getColor(context, R.color.textTitleDark));
        contentLayout.addView(tip);

        pathView = new TextView(context);
        // pathView must be assigned before this call, because updatePathText skips the update when
        // pathView is null.
        updatePathText(defaultDir.getAbsolutePath());
        pathView.setTextSize(14);
        pathView.setLines(1);
        pathView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        contentLayout.addView(pathView);
        TextView upOneLevel = new TextView(context);
        String upStr = "上一级目录";
        upOneLevel.setText(upStr);
        upOneLevel.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        upOneLevel.setBackground(DrawableUtils.rippleWithGradient(Color.GRAY));
        upOneLevel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        upOneLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File currentDir = folderAdapter.getCurrentDir();
                if (currentDir != null) {
                    //判断当前是否为系统目录，是系统目录需要处理，不跳转
                    if (rootPath.equals(currentDir.getAbsolutePath())) {
                        Toast.makeText(context, "父目录为系统目录不可读写！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File parentDir = folderAdapter.getParentDir();
                    // getParentDir returns null at a filesystem root, and then nothing changes.
                    if (parentDir != null) {
                        updatePathText(parentDir.getAbsolutePath());
                        folderAdapter.loadFolders(parentDir);
                        folderAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        int textHeight = DisplayUtils.dpToPx(context, 42);
        contentLayout.addView(upOneLevel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        contentLayout.addView(recyclerView, LinearLayout.LayoutParams.MATCH_PARENT, targetHeight);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setView(contentLayout)
                .setPositiveButton("选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File dir = folderAdapter.getCurrentDir();
                        if (dir != null) {
                            // A trailing slash is added, so the saved value and the value passed
                            // to the listener both end with a separator. For example,
                            // /storage/emulated/0/Pictures becomes /storage/emulated/0/Pictures/.
                            String s = dir.getAbsolutePath() + "/";
                            AppConfig.getInstance().setSaveDir(s);
                            if (listener != null) {
                                listener.onPathSelected(s);
                            }
                        }
                    }

                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton("恢复默认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores AppConfig's default directory and reports it, whatever
                        // directory is currently shown.
                        String defaultSaveDir = AppConfig.getInstance().getDefaultSaveDir();
                        AppConfig.getInstance().setSaveDir(defaultSaveDir);
                        if (listener != null) {
                            listener.onPathSelected(defaultSaveDir);
                        }
                    }
                })
                .create();
        // The adapter already holds the starting directory's entries from the earlier loadFolders
        // call, so the list fills as soon as it is laid out.
        recyclerView.setAdapter(folderAdapter);
        dialog.show();
    }
}
