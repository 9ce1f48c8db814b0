/*
 * Runs one GIF or video job, chosen by an integer action code from the launching intent, and sends
 * its outcome to a result screen. parseIntent stores the code, and getProcessingTitle and
 * startProcessing both switch on it. startProcessing reads that job's parcelable extras and either
 * starts an async task or calls an inherited helper. Finished work comes back through onResult
 * (one Uri) or onResults (a list). Each path either routes to a result screen or shows a failure
 * toast, and then finishes the activity.
 */
package com.landeza.process;

import ads.sdk.banner.loader.AdBannerLoader;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.landeza.R;
import com.landeza.app.AppRouter;
import com.landeza.feedback.FeedbackHelper;
import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.convert.GifToVideoConverter;
import com.landeza.giftools.core.SizeNotSupportException;
import com.landeza.giftools.model.GIFCompressParams;
import com.landeza.giftools.model.ParamsGifToVideo;
import com.landeza.video.VideoToGifModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;

public class ProcessingActivity extends AbsProcessingActivity {
    /**
     * Action code from the "action_type" extra, or -1 when absent; set only in parseIntent.
     */
    private int actionType;

    @Override
    public void onResults(ArrayList<Uri> arrayList) {
        // An activity that is already closing neither routes nor toasts, so a late result cannot
        // open a screen on top of it.
        if(isFinishing()){
            return;
        }
        // A null list and an empty list both count as failure; every non-finishing path closes
        // this activity.
        if (arrayList != null && arrayList.size() > 0) {
            AppRouter.openResults(ProcessingActivity.this);
            finish();
        } else {
            Toast.makeText(this, "处理失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void loadAd() {
        FrameLayout leftFrame = (FrameLayout) findViewById(R.id.ad_container);
        final  AdBannerLoader processingOnLeftAdLoader = new AdBannerLoader(this,"YOUR_AD_PLACEMENT_ID");
        // Banner spans the full screen width and half its height, e.g. a 1080×2340 display
        // requests 1080×1170 pixels.
        processingOnLeftAdLoader.load(leftFrame,getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels/2.0f));
    }

    @Override
    public void onResult(Uri uri) {
        if(isFinishing()){
            return;
        }
        // A null Uri is the failure signal; any non-null Uri is passed straight to the
        // single-result screen.
        if (uri == null) {
            Toast.makeText(this, "处理失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            AppRouter.openResult(ProcessingActivity.this, uri);
            finish();
        }
    }

    @Override
    protected boolean parseIntent() {
        // A missing extra yields -1 and a false return; 0 is a valid code (the splitter title),
        // hence the strict greater-than check.
        actionType = getIntent().getIntExtra("action_type", -1);
        if (actionType > -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected String getProcessingTitle() {
        // Any code not listed here, such as 1, falls through to the generic processing title.
        switch (actionType) {
            case 4:
                return getString(R.string.video_to_gif);
            case 0:
                return getString(R.string.title_gif_splitter);
            case 22:
                return getString(R.string.title_connect_gif);
            case 11:
                return getString(R.string.gif_add_text);
            case 10:
                return getString(R.string.gif_to_video);
            case 16:
                return getString(R.string.crop);
            case 7:
                return getString(R.string.image_to_gif);
            case 13:
                return getString(R.string.gif_compress);
            case 14:
                return getString(R.string.gif_reverse);
            case 21:
                return getString(R.string.quick_edit_gif);
            default:
                return getResources().getString(R.string.processing);
        }
    }

    @Override
    protected void startProcessing() {
        Intent intent = getIntent();
        // Without an intent there are no parameters to read, so the activity closes before
        // touching the progress bar.
        if (intent == null) {
            finish();
            return;
        }

        // The inherited progressBar keeps its existing drawable if this resource cannot be
        // resolved.
        final Drawable loadingDrawable = AppCompatResources.getDrawable(this, R.drawable.progress);
        if (loadingDrawable != null) {
            progressBar.setProgressDrawable(loadingDrawable);
        }


        // Extra keys differ per job: reverse reads "gif_path", crop reads "GifPath" and "Crop",
        // and the remaining cases read "params".
        switch (actionType) {
            // reverse
            case 14:

                Uri gifPath = intent.getParcelableExtra("gif_path");
                reverseGif(gifPath);
                break;
            // video to gif
            case 4:
                VideoToGifModel params = intent.getParcelableExtra("params");
                new VideoToGifTask(this).execute(params);
                break;
            // compress
            case 13:
                GIFCompressParams compressParams = intent.getParcelableExtra("params");
                new GifCompressTask(this).execute(compressParams);
                break;
            // quick edit
            case 21:
                quickEdit(intent);
                break;
            // connect gifs
            case 22:
                connectGif(intent);
                break;
            // gif to video
            case 10:
                ParamsGifToVideo paramsGifToVideo = intent.getParcelableExtra("params");
              // Conversion failures arrive here; a SizeNotSupportException gets a dialog that
              // backs out of the screen, and any other exception gets a dialog offering the
              // feedback group.
              gifToVideo(paramsGifToVideo, new GifToVideoConverter.OnErrorListener(){
                  @Override
                  public void onError(Exception e) {
                      if(e instanceof SizeNotSupportException){
                          new XPopup.Builder(ProcessingActivity.this)
                                  .asConfirm("发生异常","GIF尺寸过小，找不到合适的视频编码器",new OnConfirmListener() {
                                      @Override
                                      public void onConfirm() {
                                          // Confirming leaves through the normal back handling,
                                          // since the job cannot proceed.
                                          onBackPressed();
                                      }
                                  })
                                  .show();
                      }else {
                          new XPopup.Builder(ProcessingActivity.this)
                                  .asConfirm("未知异常","加群反馈",new OnConfirmListener() {
                                      @Override
                                      public void onConfirm() {
                                          FeedbackHelper.openFeedbackGroup(ProcessingActivity.this, "YOUR_QQ_GROUP_KEY");
                                      }
                                  })
                                  .show();
                      }
                  }
              });
                break;
            // crop
            case 16:
                Uri croopPath = intent.getParcelableExtra("GifPath");
                RectF rectF = intent.getParcelableExtra("Crop");
                cropGif(croopPath,rectF);
                break;

        }
    }
}
