package com.lorretec;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares one media Uri through the system chooser.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * text goes along as EXTRA_TEXT when it is not empty; title heads the chooser.
     */
    public static void share(Context context, Uri uri, String mimeType, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
