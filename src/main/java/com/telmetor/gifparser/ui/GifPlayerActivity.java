/*
 * Full-screen player for a single GIF whose path comes from the intent, either as a "gif" string
 * extra or as a data Uri resolved to a file path. checkIntent and onNewIntent fill gifPath, then
 * checkAndSetImage builds the shared gifDrawable that play/pause, frame stepping, speed and frame
 * saving all read. A path that does not end in .gif, or that fails to load, is shown as a plain
 * bitmap with the control bar hidden. startFlow must bind the views before calling
 * checkAndSetImage, because that method writes into gifImageView and gifControl.
 */
package com.telmetor.gifparser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.config.AppDirectories;

import telmetor.lib.common.util.BitmapUtils;
import telmetor.lib.common.util.ShareUtils;
import telmetor.lib.common.util.UriUtils;
import telmetor.ui.wrapper.ToolbarWrapperActivity.ToolbarStyle;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Gif full screen Player
 */

public class GifPlayerActivity extends BaseToolbarActivity implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = GifPlayerActivity.class.getSimpleName();
    private GifImageView gifImageView;
    private View gifControl;
    private SeekBar speedSeekBar;
    private TextView tvSpeed;
    private ImageView ivPause, ivPre, ivNext;
    private ImageView ivInfo, ivSave;
    /**
     * Filled by getImageFromIntent. Its file name also prefixes saved frame names, and an empty
     * value makes checkAndSetImage close the activity.
     */
    private String gifPath;
    /**
     * Stays null when the path is not a .gif or loading throws; in both cases
     * handleNotGIFException has already hidden the controls.
     */
    private GifDrawable gifDrawable;

    /**
     * check image address
     */
    private void checkAndSetImage() {
        // With no path, finish() closes the screen and no view is touched.
        if (TextUtils.isEmpty(gifPath)) {
            Toast.makeText(this, R.string.error_file_address_not_exist, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The extension check is case-insensitive, so "A.GIF" counts as a GIF. The IOException
            // is swallowed and detected by the null check below, so a corrupt .gif takes the same
            // bitmap fallback as a non-GIF file.
            if (gifPath.toLowerCase().endsWith(".gif")) {
                Log.d(TAG, "是一个真正的gif! 地址: " + gifPath);
                try {
                    gifDrawable = new GifDrawable(gifPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (gifDrawable == null){
                    handleNotGIFException();
                }else{
                    gifImageView.setImageDrawable(gifDrawable);
                }
            } else {
                handleNotGIFException();
            }
        }
    }

    /**
     * to check the destination is ok ,to be used by picture save
     */
    private boolean checkFile() {
        // Makes sure the output directory exists before frames are saved; mkdirs also creates
        // missing parent folders. A failure only shows a toast, and startFlow ignores the returned
        // value.
        String dir = AppDirectories.getOutputDir();
        File file = new File(dir);
        if (file.exists()) {
            return true;
        } else {
            boolean isCreateSuccess = file.mkdirs();
            if (!isCreateSuccess) {
                Toast.makeText(this, R.string.error_failed_to_create_folder, Toast.LENGTH_SHORT).show();
            }
            return isCreateSuccess;
        }
    }

    private void getImageFromIntent(Intent intent){
        // Both fields are reset first, so on onNewIntent an earlier drawable cannot survive a
        // failed load and wrongly pass the null check in checkAndSetImage.
        gifPath = "";
        gifDrawable = null;
        String imageFromIntent = intent.getStringExtra("gif");
        // A non-empty "gif" extra takes priority. An absent or empty extra falls back to resolving
        // the intent's data Uri into a file path.
        if (TextUtils.isEmpty(imageFromIntent)) {
            gifPath = UriUtils.getRealPathFromUri(this, intent.getData());
        } else {
            gifPath = imageFromIntent;
        }

    }

    private void gotoNextFrame(){
        // Stepping is refused while the GIF plays. The index wraps with modulo: with 10 frames,
        // index 9 becomes (9 + 1) % 10 = 0, which returns to the first frame.
        if (isPlaying()){
            Toast.makeText(this, R.string.tip_need_to_pause_playback, Toast.LENGTH_SHORT).show();
        }else{
            int currentFrameIndex = gifDrawable.e();
            int numberOfFrames = gifDrawable.c();
            Log.d(TAG, "numberOfFrames: " + numberOfFrames);
            Log.d(TAG, "currentFrameIndex: " + currentFrameIndex);
            gifDrawable.b((currentFrameIndex + 1) % numberOfFrames);
            logCurrentFrameIndex();
        }
    }

    private void gotoPreFrame(){
        Toast.makeText(this, "some bug in this version", Toast.LENGTH_SHORT).show();

        int currentPosition = gifDrawable.getCurrentPosition();
        int duration = gifDrawable.getDuration();
        Log.d(TAG, "currentPosition: " + currentPosition);
        Log.d(TAG, "duration: " + duration);
    }

    private void handleNotGIFException(){
        // BitmapFactory.decodeFile returns null for files it cannot decode, which leaves the view
        // empty. INVISIBLE rather than GONE keeps the control bar's space in the layout, and
        // LENGTH_INDEFINITE keeps the notice on screen.
        Bitmap bitmap = BitmapFactory.decodeFile(gifPath);
        gifImageView.setImageBitmap(bitmap);
        gifControl.setVisibility(View.INVISIBLE);
        Snackbar.make(getCoordinatorLayout(), R.string.tip_need_gif_format_image, Snackbar.LENGTH_INDEFINITE).show();
    }

    private boolean isPlaying(){
        return gifDrawable.isPlaying();
    }

    private void logCurrentFrameIndex(){
        int currentFrameIndex = gifDrawable.e();
        Log.d(TAG, "currentFrameIndex done: " + currentFrameIndex);
    }

    /**
     * to save the current frame as a png named after the gif and the frame index
     */
    private void saveCurrentFrame() {
        // The file name is cut at its first dot, so frame 3 of "a.b.gif" is saved as "a_3.png".
        // The directory string is joined directly to that name, with no separator added here.
        Bitmap currentBitmap = gifDrawable.d();
        int index = gifDrawable.e();
        File file = new File(gifPath);
        String gifName = file.getName();
        if (gifName.contains(".")){
            gifName = gifName.split("\\.")[0];
        }
        String name = gifName + "_" + index + ".png";
        String savePath = AppDirectories.getOutputDir() + name;
        boolean isSuccess = BitmapUtils.saveBitmap(currentBitmap, savePath);
        Snackbar.make(getCoordinatorLayout(), isSuccess ? getResources().getString(R.string.save_success) + ": "+savePath : getResources().getString(R.string.save_failed), Snackbar.LENGTH_LONG).show();
    }

    /**
     * set the now text speed
     */
    private void setTextSpeed(String string) {
        tvSpeed.setText(getResources().getString(R.string.current_speed) + ": " + string + "x");
    }

    private void showInfo() {
        if (!TextUtils.isEmpty(gifPath)) {
            File file = new File(gifPath);
            if (file.exists()) {

            }
        }
    }

    /**
     * update gifs playing speed by seekbar
     */
    private void updateGifSpeed(int progress) {
        // Progress is shifted by one so the speed never reaches zero. Progress 0 gives 1/100 =
        // 0.01, and progress 99 gives 100/100 = 1.00, shown as "1.00x". The label is updated even
        // when no drawable is loaded.
        progress = progress + 1;
        Log.d(TAG, "progress: " + progress);
        float v = progress * 1.0f / 100;
        if (gifDrawable != null) {
            gifDrawable.a(v);
        }
        setTextSpeed(String.format(Locale.getDefault(),"%.2f", v));
    }

    @Override
    protected boolean checkIntent() {
        // Returns false only when there is no intent at all. An intent that yields no path still
        // counts as valid here, and checkAndSetImage then handles the empty path.
        boolean isFromExternal = true;
        Intent intent = getIntent();
        if (intent == null) {
            isFromExternal = false;
        } else {
            getImageFromIntent(intent);
        }
        return isFromExternal;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_pre:
                gotoPreFrame();
                break;
            case R.id.iv_pause:
                // Pausing here is what allows gotoNextFrame to step frames.
                if (isPlaying()){
                    gifDrawable.pause();
                    ivPause.setImageResource(R.drawable.ui_android_pause);
                }else{
                    gifDrawable.start();
                    ivPause.setImageResource(R.drawable.ui_android_play_arrow);
                }
                break;
            case R.id.iv_next:
                gotoNextFrame();
                break;
            case R.id.iv_save:
                saveCurrentFrame();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so normal system handling continues.
        return false;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getImageFromIntent(intent);
        checkAndSetImage();
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem menuItem) {
        boolean handle;
        int id = menuItem.getItemId();
        switch (id){
            case R.id.action_share:
                // Shares the file path rather than the drawable, so sharing also works when the
                // image fell back to a bitmap.
                ShareUtils.shareImage(this, "Share Gif Picture", gifPath);
                handle = true;
                break;
            default:
                handle = super.onToolbarMenuItemClick(menuItem);

        }
        return handle;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_gif_player;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        //set the toolbar style
        ToolbarStyle style = new ToolbarStyle()
                .setMenuRes(R.menu.menu_gif_player)
                .setNavigationIconRes(R.drawable.ui_android_arrow_back)
                .setMenuColor(Color.WHITE)
                .setNavigationIconColor2(Color.WHITE)
                .setTitle(getResources().getString(R.string.gif_player))
                .build();
        setToolbarStyles(style);

        gifImageView = (GifImageView) findViewById(R.id.gif_imageView);
        gifControl = findViewById(R.id.gif_control);
        ivPre = (ImageView) findViewById(R.id.iv_pre);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        speedSeekBar = (SeekBar) findViewById(R.id.speed);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);

        ivInfo = (ImageView) findViewById(R.id.iv_info);
        ivSave = (ImageView) findViewById(R.id.iv_save);


        ivPre.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        ivSave.setOnClickListener(this);

        ivPre.setOnLongClickListener(this);
        ivPause.setOnLongClickListener(this);
        ivNext.setOnLongClickListener(this);

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateGifSpeed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The order matters. The views bound above must exist before checkAndSetImage runs, and
        // the speed is applied only after the drawable exists. setProgress does not notify the
        // listener when the value is unchanged, so the explicit updateGifSpeed(99) guarantees the
        // label and the speed are set.
        checkAndSetImage();
        checkFile();
        speedSeekBar.setProgress(99);
        updateGifSpeed(99);
    }
}
