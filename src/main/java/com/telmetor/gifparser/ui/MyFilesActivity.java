/*
 * Fills in the shared my-files screen: it names MediaPreviewActivity as the preview screen, turns
 * the inherited right-hand view into an info button that opens a dialog about where generated
 * files are saved, and loads a banner ad into ad_container.
 */
package com.telmetor.gifparser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.common.myfiles.AbsMyFilesActivity;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.advertising.AdHelper;
import com.landeza.giftools.GifFileUtils;

public class MyFilesActivity extends AbsMyFilesActivity {

    private void showAndroid10FileChangeDialog() {
        // The dialog text embeds the display path of the save folder as returned by GifFileUtils.
        String oldWorkspace = GifFileUtils.getSaveFolderDisplayPath(this);
        String sb = "为了响应安卓10对文件系统做出的变更,现在将软件所生出的文件全部放在「" +
                oldWorkspace +
                "」中。\n\n" +
                "在「我的文件」中列出的是您手机中所有的照片、GIF动图、视频。\n\n" +
                "( 旧版本的自定义文件储存路径的功能暂时被移除。)\n\n";
        new AlertDialog.Builder(this)
                .setTitle("「我的文件」变更说明")
                .setMessage(sb)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public Class setAbsMediaPreviewActivityImpl() {
        return MediaPreviewActivity.class;
    }

    public void initAds() {
        FrameLayout adContainer = findViewById(R.id.ad_container);
        AdHelper.Companion.loadBanner(this, adContainer);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // rightView and ad_container are touched only after super.onCreate, which must have
        // prepared them.
        super.onCreate(savedInstanceState);
        rightView.setImageResource(R.drawable.ic_info_outline);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAndroid10FileChangeDialog();
            }
        });

        initAds();
    }
}
