/*
 * Help screen with two entries that open bundled HTML pages from the app's assets in
 * CommonWebActivity.
 */
package com.landeza.settings;

import android.view.View;

import com.landeza.R;
import com.landeza.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DocActivity extends BaseActivity {

    private void addDocs(){
        List<String[]> docs = new ArrayList<>();
        docs.add(new String[]{"GIF介绍","doc/GIF基础介绍.html"});
        docs.add(new String[]{"GIF介绍",""});


        for (int i = 0; i < docs.size(); i++) {
            String tag = String.valueOf(i + 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_doc;
    }

    private String assetUrl(String url){
        return "file:///android_asset/"+url;
    }

    @Override
    protected void initViews() {
        // The true argument is passed to the inherited toolbar setup together with the help title.
        initToolbar(true,getString(R.string.help));
        findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebActivity.start(DocActivity.this,assetUrl("doc/GIF基础介绍.html"));
            }
        });
        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebActivity.start(DocActivity.this,assetUrl("doc/快速指南.html"));
            }
        });
    }
}
