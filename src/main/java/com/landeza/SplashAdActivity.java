/*
 * Entry screen that gates the splash ad on privacy-policy consent, stored as a boolean in
 * SharedPreferences. On first launch it shows a dialog that cannot be cancelled, with tappable
 * privacy and terms phrases that open BrowserActivity. Accepting saves the flag, initialises
 * PrivacyInitializer and loads the splash ad; declining finishes the activity. When the ad
 * finishes, the main screen opens. Later launches skip the dialog and load the ad straight away.
 */
package com.landeza;

import sdk.ad.splash.ads.SplashAdLoader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.anythink.splashad.api.ATSplashAd;
import com.landeza.app.AppRouter;
import com.landeza.app.PrivacyInitializer;

public class SplashAdActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivityTag";
    /**
     * Preference key and file name shared by checkPrivacyPolicy and loadSplashAd; both must match
     * for consent to be remembered.
     */
    private static final String KEY_PRIVACY_POLICY = "privacy_policy";
    private static final String PREFS_NAME = "ez_gif_maker";

    private boolean policyAccepted = false;
    private ATSplashAd splashAd;
    private boolean adEnabled = true;
    private FrameLayout splashContainer;
    private boolean adShown = false;

    private void checkPrivacyPolicy() {
        SharedPreferences preferences =
                getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Defaults to false, so a first launch or cleared data shows the dialog.
        policyAccepted = preferences.getBoolean(KEY_PRIVACY_POLICY, false);
        if(policyAccepted) {
            // 直接加载广告
            loadSplashAd(false);
        }
        else {
            showPrivacyDialog();
        }
    }

    /**
     * firstTime is true only from the dialog's accept button, so the consent flag is written once.
     * apply() saves it asynchronously.
     */
    private void loadSplashAd(boolean firstTime) {
        if(firstTime) {
            SharedPreferences preferences =
                    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_PRIVACY_POLICY, true);
            editor.apply();
        }

        // 初始化隐私接口
        PrivacyInitializer.init(this);
        policyAccepted = true;

        // 加载广告
        new SplashAdLoader() {
            @Override
            public void onAdFinished() {
                // 广告结束
                if(SplashAdActivity.this.isFinishing() || SplashAdActivity.this.isDestroyed()) return;

                AppRouter.launchMain(SplashAdActivity.this);
                SplashAdActivity.this.finish();
            }
        }.load(this, "YOUR_SPLASH_PLACEMENT_ID", (FrameLayout)findViewById(R.id.splash_container));
    }

    private void exitApp() {
        finish();
    }

    private void showPrivacyDialog() {
        // 如果没有同意隐私政策，显示一个隐私政策。取消则退出，同意则加载广告，不再请求隐私政策权限
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this,
                R.style.custom_dialog);
        builder.setView(R.layout.dialog_policy);
        // Back presses and outside touches cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The dialog is shown first, and only then are views looked up by id, because its layout
        // content is in place only after show.
        dialog.show();

        TextView policyView = dialog.findViewById(R.id.policy);
        Button negativeButton = dialog.findViewById(R.id.negative);
        Button positiveButton = dialog.findViewById(R.id.positive);

        String path = getString(R.string.dialog_policy_body);
        String privacy = getString(R.string.privacy_policy);
        String user = getString(R.string.user_policy);
        // Spans cover the first occurrence of each phrase, so the body string must contain both
        // phrase strings. For example, body "Read 《Privacy》 and 《Terms》" with privacy "《Privacy》"
        // gives index 5 and length 9, a span of 5 to 14.
        final int posPrivacy = path.indexOf(privacy);
        final int privacyLength = privacy.length();
        final int posUser = path.indexOf(user);
        final int userLength = user.length();
        SpannableString ss = new SpannableString(path);
        // Both clickable spans open BrowserActivity and pass the page address in the "web_url"
        // extra.
        ss.setSpan(new ClickableSpan() {
            // 被点击后回调方法
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashAdActivity.this, BrowserActivity.class);
                intent.putExtra("web_url", "https://www.vendor.example/gifmaster/privacy_policy_cn.html");
                startActivity(intent);
            }
        }, posPrivacy, posPrivacy + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            // 被点击后回调方法
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashAdActivity.this, BrowserActivity.class);
                intent.putExtra("web_url", "https://vendor.example/gifmaster/terms_cn.html");
                startActivity(intent);
            }
        }, posUser, posUser + userLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Bold text and the main colour are applied over the same ranges as the clickable spans,
        // to mark them as links.
        ss.setSpan(new StyleSpan(Typeface.BOLD), posPrivacy, posPrivacy + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.colorMain, null)), posPrivacy, posPrivacy + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new StyleSpan(Typeface.BOLD), posUser, posUser + userLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.colorMain, null)), posUser, posUser + userLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(policyView != null) {
            policyView.setText(ss);
            // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
            policyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if(negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Declining closes this activity without loading the ad or saving consent.
                    exitApp();
                }
            });
        }
        if(positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Passing true saves the consent before the ad loads.
                    loadSplashAd(true);
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Content is set first because loadSplashAd looks up splash_container.
        checkPrivacyPolicy();
    }
}
