/*
 * Lists the device's GIF images from the media store in a two-column grid, lets the user pick
 * some, and splits each picked GIF into numbered PNG frames on a background thread pool. The
 * adapter reports the selection count through onValueChanged, which shows or hides the action
 * button. A click on that button gathers the chosen paths and passes them to parseFiles. Each task
 * there decodes one file through extractFrames and saveFrame. The last task to end posts
 * finishParsing to the UI thread, which closes the dialog, asks the media scanner to index the
 * output and reapplies the selection.
 */
package com.telmetor.gifparser.ui.frag;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.model.GifFileInfo;
import com.telmetor.gifparser.adapter.GifListAdapter;
import com.telmetor.gifparser.utils.PathUtils;
import com.telmetor.gifparser.callback.ValueCallback;
import com.telmetor.gifparser.gifs.decoder.GifDecoder;

import telmetor.common.decoration.SpacingItemDecoration;
import telmetor.common.utils.DensityUtils;
import telmetor.me.android.wrapper.WrapperFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ParserFragment extends WrapperFragment implements  ValueCallback<Integer>{
    /**
     * Also serves as the handle that worker threads post UI work through.
     */
    private RecyclerView recyclerView;
    private GifListAdapter adapter;
    private TextView actionButton;
    /**
     * Created on the first parse and reused on later runs; finishParsing dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds the paths picked at the latest click, so the same selection can be pushed back to the
     * adapter once parsing ends.
     */
    private List<String> selectedPaths;

    /**
     * Pads to at least two digits: 7 gives "07", 12 gives "12" and 123 gives "123", so the first
     * ninety-nine frame files sort by name in frame order.
     */
    private String formatNumber(int number) {
        String numberStr = "";
        if (number < 10) {
            numberStr = "0" + number;
        } else {
            numberStr = number + "";
        }
        return numberStr;
    }

    /**
     * Writes one frame as a PNG at quality 100, named from the 1-based frame number: index 0
     * becomes "01.png" and index 10 becomes "11.png". A null bitmap writes nothing. Errors are
     * logged and swallowed, so the caller goes on to the next frame.
     */
    private void saveFrame(Bitmap bitmap,
                           int frameNumber,
                           File outDir) {
        if (bitmap != null) {
            String numberStr = formatNumber(frameNumber + 1);
            File outFile = new File(outDir, numberStr + ".png");
            // A file left by an earlier run with the same name is removed before it is written
            // again.
            if (outFile.exists()) {
                outFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(outFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("test", "error: " + e.toString());
            }
        }
    }


    /**
     * Loads the whole stream into a fresh decoder, then visits every frame index in order. The
     * number used for the file name is the index the decoder reports as current, not the loop
     * counter.
     */
    private void extractFrames(InputStream inputStream, File outDir) {
        GifDecoder gifDecoder = new GifDecoder();
        gifDecoder.read(inputStream,10 * 1024);
        int frameCount = gifDecoder.getFrameCount();
        for (int i = 0; i < frameCount; i++) {
            // The index must be set before getFrame, or the bitmap would belong to another frame.
            gifDecoder.setFrameIndex(i);
            int frameNumber = gifDecoder.getCurrentFrameIndex();
            Bitmap bitmap = gifDecoder.getFrame();
            saveFrame(bitmap, frameNumber, outDir);
        }
    }

    /**
     * Each path is a separate task on a four-thread pool, so files are parsed in parallel and
     * finish in any order. The finishing UI step is queued by whichever task ends last, skipped or
     * failed tasks included.
     */
    private void parseFiles(final List<String> paths) {

        // A new pool is built on every call. The shutdown at the end of the method lets queued
        // tasks run to the end but takes no new ones, so the threads end once the work is done.
        final ExecutorService executorService = Executors.newFixedThreadPool(4);

        // A null or empty list queues nothing and shows no dialog, so finishParsing is never
        // posted.
        if (paths != null && paths.size() > 0) {
            // If this folder is missing and cannot be created, a toast is shown and the method
            // returns before any dialog or task.
            String tagetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GifDir"
                    + File.separator + "parser" + File.separator;

            File targetDir = new File(tagetPath);
            if (!targetDir.exists()) {
                boolean mkdirs = targetDir.mkdirs();
                if (!mkdirs) {
                    Toast.makeText(getActivity(), "创建文件夹失败", Toast.LENGTH_SHORT).show();
                    executorService.shutdown();
                    return;
                }
            }
            // The dialog is indeterminate and cannot be cancelled, so it stays up until
            // finishParsing dismisses it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("请稍后");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            // Reset on every run. Tasks that reject a non-.gif path add to it.
            skippedCount = 0;
            // Starts at the number of paths. With three paths, finishing tasks bring it to 2, 1
            // and then 0, and only the task that brings it to 0 posts finishParsing.
            final AtomicInteger remaining = new AtomicInteger(paths.size());
            for (int i = 0; i < paths.size(); i++) {
                final String path = paths.get(i);
                final int index = i;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        //check the file is end with .gif
                        if (!path.endsWith(".gif")) {
                            // The suffix check is case-sensitive, so ".GIF" files also end up
                            // here. The return still runs the finally block below, so the skip
                            // counts toward remaining.
                            skippedCount++;
                            return;
                        }
                        // The file name is the last "/" segment, and the folder name is the text
                        // before its first dot: "/sdcard/a.b.gif" gives "a.b.gif" and then "a".
                        String[] split = path.split("/");
                        if (split.length > 0) {
                            String fileNameTotalStr = split[split.length - 1];
                            String gifName = fileNameTotalStr.substring(0, fileNameTotalStr.indexOf("."));
                            File outDir = new File(PathUtils.getOutputPath() + gifName + File.separator);
                            // An existing folder is reused. If it cannot be created, the file is
                            // only logged and produces no frames.
                            if (outDir.exists() || outDir.mkdirs()) {
                                InputStream inputStream = null;
                                try {
                                    inputStream = new FileInputStream(path);
                                    extractFrames(inputStream, outDir);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // This task runs on a pool thread, so the toast is queued onto
                                    // the view's UI thread instead of being shown here.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "解析失败: " + path, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                Log.e("Parser", "在线程中创建文件夹失败");
                            }
                        } else {
                            Log.e("Parser", "文件路径切割失败!");
                        }
                        } finally {
                            // The decrement sits in finally so that early returns and exceptions
                            // still count. Without it, one failure would leave the dialog up for
                            // good.
                            if (remaining.decrementAndGet() == 0) {
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishParsing();
                                    }
                                });
                            }
                        }

                    }
                });
            }


        }
        // Also reached on the empty-list path, so the pool is shut down there as well.
        executorService.shutdown();
    }

    /**
     * Runs on the UI thread. progressDialog is never null here, because this is posted only after
     * parseFiles has shown it. The Snackbar is anchored to the coordinatorLayout view found in the
     * activity's window.
     */
    private void finishParsing() {
        progressDialog.dismiss();
        scanMediaFiles();
        notifyAdapterSelection();
        actionButton.setVisibility(View.GONE);

        Snackbar.make(getActivity().getWindow().getDecorView()
                .findViewById(R.id.coordinatorLayout), "解析完成,文件存放路径.../GifDir/parser/", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Skipped when nothing was selected, so an empty list never reaches the adapter.
     */
    private void notifyAdapterSelection() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            adapter.updateSelection(selectedPaths);
        }
    }

    private int skippedCount;

    /**
     * Queries the external media store for rows with MIME type image/gif, newest modification
     * first, on the caller's thread. Each row yields the name, absolute path, parent folder, size
     * and modification time. A null cursor yields an empty list.
     */
    private List<GifFileInfo> loadGifList() {
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.SIZE};

        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                new String[]{"image/gif"}, MediaStore.Images.ImageColumns.DATE_MODIFIED + "  desc");
        List<GifFileInfo> gifs = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            String gifName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            String gifAbsoluteUri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // Despite its name, this variable holds the DATE_MODIFIED column.
            long data = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
            Log.e("ryze_photo", "最后修改时间: " + data + " -- " + gifName + " -- " + gifAbsoluteUri);
            gifs.add(new GifFileInfo(gifName, gifAbsoluteUri, new File(gifAbsoluteUri).getParentFile().getAbsolutePath(), size, data));
        }
        // The cursor is closed only after every row has been copied into GifFileInfo objects.
        if (cursor != null) {
            cursor.close();
        }
        return gifs;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_parser;
    }

    @Override
    public void onValueChanged(Integer o) {
        if (o > 0) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("分解 ( " + o + " )");
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        actionButton = (TextView) rootView.findViewById(R.id.bt_action);
        adapter = new GifListAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration itemDecoration;
        // Two dp converted to pixels for the current screen density, used as the gap between grid
        // cells.
        int space = DensityUtils.dpToPx(getContext(), 2.0F);
        itemDecoration = new SpacingItemDecoration(space, 2);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        List<GifFileInfo> gifFileInfos = loadGifList();
        adapter.setGifList(gifFileInfos);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GifFileInfo> gifFileInfos = adapter.getSelectedGifs();
                if (gifFileInfos != null && gifFileInfos.size() > 0) {
                    // A fresh list on each click replaces the paths from the previous run. An
                    // empty selection does nothing.
                    selectedPaths = new ArrayList<>();
                    for (GifFileInfo gifFileInfo : gifFileInfos) {
                        selectedPaths.add(gifFileInfo.getPath());
                    }
                    parseFiles(selectedPaths);
                }
            }
        });
        adapter.setCallback(this);
    }

    /**
     * On KitKat and later each file under the output folder is scanned. Older versions broadcast
     * ACTION_MEDIA_MOUNTED for the whole external storage.
     */
    public void scanMediaFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            List<File> files = new ArrayList<>();
            // Walks the whole output tree and sends one scan broadcast per file found.
            collectFiles(new File(PathUtils.getOutputPath()), files);
            for (File file : files) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                scanIntent.setData(contentUri);
                getActivity().sendBroadcast(scanIntent);
            }
        } else {

            // The whole external storage is announced as mounted, so the system rescans all of it
            // rather than only the new frames.
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Depth-first: every file that is not a directory, at any depth, is appended to out. When
     * listFiles returns null, because the folder is missing, is not a directory or cannot be read,
     * nothing is added.
     */
    private void collectFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }


}
