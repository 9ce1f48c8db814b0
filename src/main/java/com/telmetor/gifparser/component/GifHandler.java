/*
 * Abstract toolbar activity that subclasses must extend with two hooks: one takes an ordered file
 * list, the other takes a saved file's Uri.
 */
package com.telmetor.gifparser.component;

import android.net.Uri;

import com.telmetor.gifparser.ui.base.BaseToolbarActivity;

import java.io.File;
import java.util.ArrayList;

public abstract class GifHandler extends BaseToolbarActivity {
    public abstract void loadFilesWithOrder(ArrayList<File> filesWithOrder);

    public abstract void handleSaveResult(Uri fileUri);

}
