/*
 * Abstract toolbar activity declaring the two stage callbacks: one receives the still frame files
 * split from a GIF, the other the Uri of the exported GIF.
 */
package com.landeza.text;

import android.net.Uri;

import com.landeza.base.BaseToolbarActivity;

import java.io.File;
import java.util.ArrayList;

public abstract class GifHandler extends BaseToolbarActivity {
    /**
     * 第一步，从动图转换成静态图可处理资源
     * @param resultFiles 资源文件
     */
    abstract void onPiecesReady(ArrayList<File> resultFiles);

    /**
     * 第二步，静态图导出为动图
     * @param outputGif 动图文件
     */
    abstract void onGifSaved(Uri outputGif);
}
