package com.telmetor.gifparser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Share sheets and links: a file or a text through the system chooser, and a web page.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Shares the file behind the Uri; the type is the resolver's, or any type when it has none.
     */
    public static void shareUri(Context context, String title, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Opens the address in a browser.
     */
    public static Intent getOpenUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
