/*
 * Queries media folders off the main thread for one tab type and hands the list to a FilesView on
 * the main thread. The view is held weakly so a pending query does not keep a destroyed fragment
 * alive. Every early exit returns null, which onFoldersLoaded treats as nothing to show.
 */
package com.common.myfiles;

import android.app.Activity;
import android.os.AsyncTask;

import com.lorretec.picker.ImageLoader;
import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.VideoLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FolderLoadTask extends AsyncTask<Void, Integer, ArrayList<MediaFolder>> {
    private WeakReference<FilesView> activityRef;
    private final int type;

    public FolderLoadTask(FilesView activity, int type) {
        activityRef = new WeakReference<>(activity);
        this.type = type;
    }

    @Override
    protected ArrayList<MediaFolder> doInBackground(Void... params) {
        FilesView view = activityRef.get();
        if (view == null) {
            return null;
        }
        Activity activity = view.getActivity();
        if (activity == null) {
            return null;
        }
        // Skips the query when the host is closing or the task was cancelled before the query
        // starts.
        if (activity.isFinishing() || isCancelled()) {
            return null;
        }
        if (type == MyFilesFragment.TYPE_VIDEO) {
            VideoLoader videoLoader = new VideoLoader();
            return videoLoader.loadFolders(activity);
        } else if (type == MyFilesFragment.TYPE_GIF) {
            ImageLoader loader = new ImageLoader();
            return loader.loadFoldersByMode(activity, 2);
        } else if (type == MyFilesFragment.TYPE_PHOTO) {
            ImageLoader loader = new ImageLoader();
            return loader.loadFoldersByMode(activity, 1);
        }

        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaFolder> folders) {
        super.onPostExecute(folders);
        // A cancelled task delivers nothing, even if its query finished.
        if (isCancelled()) {
            return;
        }

        FilesView view = activityRef.get();
        if (view == null) {
            return;
        }
        view.onFoldersLoaded(folders);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
