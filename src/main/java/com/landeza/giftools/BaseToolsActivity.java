package com.landeza.giftools;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the GIF tool screens. The screens hand their results to the GifToolsActions that the app
 * registers through AppHolder.setLogger.
 */
public class BaseToolsActivity extends AppCompatActivity {

    protected GifToolsActions getActionHandler() {
        return AppHolder.getLogger();
    }
}
