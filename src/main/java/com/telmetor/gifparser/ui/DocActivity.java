/*
 * Help screen with two text views; tapping either one opens a fixed documentation page in
 * CommonWebActivity. The action bar title is set through setActionBarTitle from the help string.
 */
package com.telmetor.gifparser.ui;

import android.view.View;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DocActivity extends LegacyBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help_doc;
    }

    @Override
    protected void startFlow() {
        setActionBarTitle(true, getString(R.string.help));
        findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.start(DocActivity.this, "https://docs.example/basic-introduction.html");
            }
        });
        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.start(DocActivity.this, "https://docs.example/quick-guide.html");
            }
        });
    }

    private void bind() {
        List<String[]> docs = new ArrayList<>();
        docs.add(new String[]{"GIF介绍", "资源文件/doc/GIF基础介绍.html"});
        docs.add(new String[]{"GIF介绍", ""});


        int i = 0;
        while (i < docs.size()) {
            i++;
            String.valueOf(i);
        }
    }

    /**
     * Turns a path relative to the APK assets folder into a URL a WebView can load by putting the
     * android_asset file scheme in front of it.
     */
    private String getAssetUrl(String assetUrl){
        return "file:///android_asset/"+assetUrl;
    }
}
