/*
 * Home screen that shows a two-column grid of feature tiles and sends each tap to the matching
 * screen. startFlow builds the tile list, giving each tile a numeric id, and registers this
 * fragment as the adapter's click listener. onRecyclerViewItemClick switches on the reported
 * Integer and either opens a screen directly or, for the GIF player and video-to-GIF tiles, first
 * launches the system content picker. Picker results return through onActivityResult under request
 * codes 17 and 18, where the Uri becomes a file path passed to the target activity as an extra.
 * Most taps also log an analytics event through EventTracker, once on its own and once with the
 * FirebaseAnalytics instance that startFlow creates, so startFlow has to run before any click
 * arrives.
 */
package com.telmetor.gifparser.ui.frag;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.MainAdapter;
import com.telmetor.gifparser.app.GifChooser;
import com.telmetor.gifparser.bean.MainItem;
import com.telmetor.gifparser.analytics.EventTracker;
import com.telmetor.gifparser.ui.GifMakerActivity;
import com.telmetor.gifparser.ui.GifPlayerActivity;
import com.telmetor.gifparser.ui.GifSplitterActivity;
import com.telmetor.gifparser.ui.SavedFilesActivity;
import com.telmetor.gifparser.ui.VideoToGifActivity;
import com.telmetor.gifparser.ui.XSpaceActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import telmetor.lib.common.utils.UriUtils;
import telmetor.ui.decoration.ListDividerDecoration;
import telmetor.ui.recyclerview.listener.OnRecyclerViewItemClickListener;
import telmetor.ui.wrapper.WrapperFragment;

import java.util.ArrayList;

public class MainFragment extends WrapperFragment implements OnRecyclerViewItemClickListener<Integer> {

    private static final String TAG = MakerFragment.class.getSimpleName();
    private RecyclerView recyclerView;

    // firebase analytics
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * 选择一个图片并跳转至gif播放器
     */
    private void chooseFileAndGotoGifPlayerActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 17);
    }

    /**
     * 选择一个视频并跳转至视频转gif功能
     */
    private void chooseVideoAndGotoActivity() {
        // The "video/mp4" type limits the picker to MP4 videos; request code 18 sends the result
        // to handleResultForVideoToGif.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 18);
    }

    /**
     * Converts the picked Uri to a file path with UriUtils and passes it under the "gif" extra
     * without checking it, unlike the video path, which is validated first.
     */
    private void handleResultForGifPlayer(Uri uri) {
        String path = UriUtils.getPath(getContext(), uri);
        Log.d("--", "gif path: " + path);
        Intent intent = new Intent(getActivity(), GifPlayerActivity.class);
        intent.putExtra("gif", path);
        startActivity(intent);
    }

    private void handleResultForVideoToGif(Uri uri) {
        String path = UriUtils.getPath(getContext(), uri);
        Log.d("--", "video path: " + path);
        // TextUtils.isEmpty covers both null and "", so a Uri that UriUtils cannot turn into a
        // path ends here with a retry toast.
        if(TextUtils.isEmpty(path)){
            Log.d(TAG, "");
            Toast.makeText(getActivity(), "得到的路径为空,请重试", Toast.LENGTH_SHORT).show();
        }else if(!path.endsWith(".mp4")){
            Toast.makeText(getActivity(), "不是mp4", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(getActivity(), VideoToGifActivity.class);
            intent.putExtra("video", path);
            startActivity(intent);
        }
    }


    /**
     * goto  gif maker activity
     */
    public void gotoGifMakerActivity() {
        startActivity(new Intent(getActivity(), GifMakerActivity.class));
    }


    /**
     * goto gif splitter activity
     */
    public void gotoGifSplitterActivity() {

        startActivity(new Intent(getActivity(), GifSplitterActivity.class));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker does nothing; super is still called for
        // every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // gif player
                case 17:
                    Uri uri = data.getData();
                    handleResultForGifPlayer(uri);
                    break;
                // video to gif
                case 18:
                    Uri vUri = data.getData();
                    handleResultForVideoToGif(vUri);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRecyclerViewItemClick(View view, Integer data) {
        // Cases match the ids given to MainItem in startFlow; a value with no case, such as 5,
        // does nothing, and startFlow adds no tile with id 3.
        switch (data) {

            //gif splitter
            case 0:
                gotoGifSplitterActivity();
                EventTracker.logEvent("error_gif_splitter");
                EventTracker.logEvent(firebaseAnalytics, "error_gif_splitter" );
                break;
            //make gif
            case 1:
                gotoGifMakerActivity();
                EventTracker.logEvent("error_gif_maker");
                EventTracker.logEvent(firebaseAnalytics, "error_gif_maker");
                break;
            //gif player
            case 2:
                chooseFileAndGotoGifPlayerActivity();
                EventTracker.logEvent("error_gif_player");
                EventTracker.logEvent(firebaseAnalytics, "error_gif_player");
                break;

            //x space
            case 3:
                startActivity(new Intent(getActivity(), XSpaceActivity.class));
                EventTracker.logEvent(firebaseAnalytics, "error_x_space");
                EventTracker.logEvent("error_x_space");
                break;
            //video to gif
            case 4:
                chooseVideoAndGotoActivity();
                EventTracker.logEvent("error_video_to_gif");
                EventTracker.logEvent(firebaseAnalytics, "error_video_to_gif");
                break;

            //saved files
            case 6:
                startActivity(new Intent(getActivity(), SavedFilesActivity.class));
                EventTracker.logEvent("file_history");
                EventTracker.logEvent(firebaseAnalytics, "file_history");
                break;

            //gif maker (advance)
            case 7:
                // Opens the advanced maker through GifChooser, the only branch that logs no
                // analytics event.
                GifChooser.open(getActivity());
                break;
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.frag_main;
    }

    @Override
    protected void startFlow() {

        // Created here, before the adapter gets its click listener, because every tap branch
        // except case 7 passes it to EventTracker.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        // Two columns, so the six tiles added below fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));

        ArrayList<MainItem> mainItems = new ArrayList<>();
        Resources res = getResources();
        // List order sets display order, while the first MainItem argument is the id the click
        // switch expects; so ids are not in sequence, e.g. the advanced maker (7) sits before
        // saved files (6).
        mainItems.add(new MainItem(0, res.getString(R.string.title_gif_splitter), R.drawable.ui_android_burst_mode));
        mainItems.add(new MainItem(1, res.getString(R.string.gif_maker), R.drawable.ui_android_add_to_photos));
        mainItems.add(new MainItem(2, res.getString(R.string.gif_player), R.drawable.ui_android_subscriptions));
        mainItems.add(new MainItem(4, res.getString(R.string.title_video_to_gif), R.drawable.ui_android_video_library));
        // The advanced maker label is the plain maker title, a space, then the "advance" string.
        String s = getResources().getString(R.string.gif_maker) + " " + getString(R.string.advance);
        mainItems.add(new MainItem(7, s, R.drawable.ui_android_add_to_photos));
        mainItems.add(new MainItem(6, getResources().getString(R.string.title_saved_files), R.drawable.ui_android_sd_card));

        MainAdapter adapter = new MainAdapter(mainItems);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

}
