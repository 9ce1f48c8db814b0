/*
 * Callback that receives the clicked view and the folder bound to it.
 */
package com.telmetor.gifparser.component;

import android.view.View;

/**
 * 文件夹点击事件
 */
public interface FolderClickListener<T> {
    void onClick(View view, T folder);
}
