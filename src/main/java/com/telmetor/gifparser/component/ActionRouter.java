/*
 * Maps an integer action code and a content Uri to the screen that handles that action, starting
 * it from the calling activity. Most codes pass the Uri on, either through a helper on another
 * class or as the "input_uri" Intent extra; codes with no case do nothing.
 */
package com.telmetor.gifparser.component;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.telmetor.gifparser.ui.GIFText3Activity;
import com.telmetor.gifparser.ui.GifCropActivity;
import com.telmetor.gifparser.ui.GifQuickEditActivity;
import com.telmetor.gifparser.ui.GifToVideoActivity;
import com.telmetor.gifparser.ui.textgif.LottieAnimationActivity;

public class ActionRouter {
    /**
     * Opens the screen that belongs to the given action type; -1 means no action.
     */
    public static void dispatchAction(AppCompatActivity activity, int actionType, Uri uri) {
        // A null activity or Uri, or the code -1, returns before any navigation, so every case
        // below can assume both are present.
        if (activity == null || uri == null || actionType == -1) {
            return;
        }
        // Case order does not matter here; each code appears once, and any code not listed falls
        // to default and starts nothing.
        switch (actionType) {
            case 10:
                GifToVideoActivity.Companion.start(activity, uri);
                break;
            case 16:
                // The crop and quick-edit screens both get the Uri under the same "input_uri"
                // extra key.
                Intent intent1 = new Intent(activity, GifCropActivity.class);
                intent1.putExtra("input_uri", uri);
                activity.startActivity(intent1);
                break;
            case 13:
                ActivityNavigator.startCompress(activity, uri);
                break;
            case 21:
                Intent intent3 = new Intent(activity, GifQuickEditActivity.class);
                intent3.putExtra("input_uri", uri);
                activity.startActivity(intent3);
                break;
            case 0:
                ActivityNavigator.startFrameExtract(activity, uri);
                break;
            case 15:
                ActivityNavigator.startRotate(activity, uri);
                break;
            case 11:
                GIFText3Activity.Companion.newInstance(activity, uri);
                break;
            case 2:
                ActivityNavigator.startPlayer(activity, uri);
                break;
            case 42:
                // Code 42 opens its screen without the Uri, but the guard above still requires a
                // non-null Uri before reaching it.
                activity.startActivity(new Intent(activity, LottieAnimationActivity.class));
                break;
            case 14:
                ActivityNavigator.startProcessingWithAd(activity, uri);
                break;
            default:
                break;
        }
    }
}
