/*
 * Runs one GIF or video processing job, chosen by the integer "action_type" extra of the launching
 * intent, and turns its result into the next screen. handleIntent stores that id in actionType,
 * which startFlow and setTitle then read, so it must run before either. startFlow pulls each job's
 * Parcelable extras under the keys that job uses, starts a task or a base-class helper, and then
 * shows a banner ad. Results come back through the two onFinish overloads. A single Uri is shared
 * and a list opens the file list, while a null or empty result shows a failure toast, and each
 * path finishes the activity.
 */
package com.telmetor.gifparser.ui;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.advertising.AdHelper;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.GifCompressTask;
import com.telmetor.gifparser.component.VideoToGifModel;
import com.telmetor.gifparser.component.VideoToGifTask;
import com.telmetor.gifparser.util.ExternalLinkUtils;
import com.landeza.giftools.AbsProcessingActivity;
import com.landeza.giftools.core.SizeNotSupportException;
import com.landeza.giftools.model.GIFCompressParams;
import com.landeza.giftools.model.ParamsGifToVideo;
import com.landeza.giftools.proc.GifToVideoTask;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;

public class ProcessingActivity extends AbsProcessingActivity {
    /**
     * Action id from the intent; -1 when the extra is absent.
     */
    private int actionType;

    @Override
    protected boolean handleIntent() {
        actionType = getIntent().getIntExtra("action_type", -1);
        // Any negative id, including the -1 default for a missing extra, makes this return false.
        return actionType > -1;
    }

    @Override
    protected void startFlow() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Drawable progressDrawable = AppCompatResources.getDrawable(this, R.drawable.progress);
        // getDrawable can return null; the bar then keeps its existing drawable.
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(progressDrawable);
        }

        // An id with no case here starts no job but still reaches initAds below.
        switch (actionType) {
            case 4:
                // The "params" extra holds a different Parcelable type per id: VideoToGifModel
                // here, ParamsGifToVideo for 10 and GIFCompressParams for 13, so the sender must
                // match the type to the id.
                VideoToGifModel params = intent.getParcelableExtra("params");
                VideoToGifTask videoToGifTask = new VideoToGifTask(this);
                videoToGifTask.execute(params);
                break;

            case 16: {
                // Cropping reads the source Uri under "GifPath" and the crop rectangle under
                // "Crop"; the key casing differs from the "gif_path" used for reversing.
                gifCrop((Uri) intent.getParcelableExtra("GifPath"),
                        (RectF) intent.getParcelableExtra("Crop"));
                break;
            }

            case 10: {
                ParamsGifToVideo paramsGifToVideo = intent.getParcelableExtra("params");
                // The error callback picks a dialog by exception type. SizeNotSupportException
                // reports that the GIF is too small for any suitable video encoder, and confirming
                // goes back. Any other exception offers to join the feedback group.
                gifToVideo(paramsGifToVideo, new GifToVideoTask.ErrorCallback() {
                    @Override
                    public void onError(Exception e) {
                        XPopup.Builder b = new XPopup.Builder(ProcessingActivity.this);
                        if (e instanceof SizeNotSupportException) {
                            b.asConfirm("发生异常", "GIF尺寸过小，找不到合适的视频编码器", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ProcessingActivity.this.onBackPressed();
                                }
                            }).show();
                        }else{
                            b.asConfirm("未知异常", "加群反馈", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ExternalLinkUtils.joinFeedbackGroup(ProcessingActivity.this, "YOUR_QQ_GROUP_KEY");
                                }
                            }).show();
                        }
                    }
                });
                break;
            }

            case 13: {
                GIFCompressParams compressParams = intent.getParcelableExtra("params");
                GifCompressTask gifCompressTask = new GifCompressTask(this);
                gifCompressTask.execute(compressParams);
                break;
            }
            case 14:
                gifReverse((Uri) intent.getParcelableExtra("gif_path"));
                break;
            case 22: {
                // Joining and quick edit take the whole intent and read their own extras.
                connectGifs(intent);
                break;
            }
            case 21: {
                quickEditGif(intent);
            }

        }
        initAds();
    }

    @Override
    protected String setTitle() {
        String title;
        // Ids without a case, including -1, fall to the generic processing title.
        switch (actionType) {
            case 0:
                title = getString(R.string.title_gif_splitter);
                break;
            case 7:
                title = getString(R.string.image_to_gif);
                break;
            case 4:
                title = getString(R.string.video_to_gif);
                break;
            case 16:
                title = getString(R.string.crop);
                break;
            case 10:
                title = getString(R.string.gif_to_video);
                break;
            case 13:
                title = getString(R.string.gif_compress);
                break;
            case 11:
                title = getString(R.string.gif_add_text);
                break;
            case 14:
                title = getString(R.string.gif_reverse);
                break;
            case 22:
                title = getString(R.string.title_connect_gif);
                break;
            case 21:
                title = getString(R.string.quick_edit_gif);
                break;

            default:
                title = getResources().getString(R.string.processing);
                break;
        }
        return title;
    }

    public void initAds() {
        FrameLayout container = findViewById(R.id.ad_container);
        AdHelper.Companion.showBannerAd(this, container);
    }

    @Override
    public void onFinish(Uri uri) {
        // A result that arrives after the activity started finishing is dropped, so no toast or
        // navigation follows a close.
        if (isFinishing()) {
            return;
        }
        // A null Uri is the failure signal for single-output jobs.
        if (uri == null) {
            Toast.makeText(this, "处理失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ActivityNavigator.shareResult(this, uri);
            finish();
        }
    }

    @Override
    public void onFinish(ArrayList<Uri> outputUriList) {
        if (isFinishing()) {
            return;
        }
        // Null and empty lists both count as failure.
        if (outputUriList == null || outputUriList.size() <= 0) {
            Toast.makeText(this, "处理失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Multi-output results are not shared one by one; the user is sent to the file list
        // instead.
        ActivityNavigator.openMyFiles(this);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
