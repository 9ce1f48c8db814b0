/*
 * Base activity that sets its screen from the subclass's layout id and view setup, then reads a
 * stored privacy-consent flag and branches on it. Consent is one boolean in a private
 * SharedPreferences file. The dialog's accept button writes it as true and takes the accepted
 * path; the decline button closes the activity. A result with request code 41000 is routed to the
 * same accepted path, while every other code goes to the superclass.
 */
package com.landeza.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.landeza.R;

public abstract class CorePermissionActivity extends AppCompatActivity {

    private static final String PREFS_NAME = "ez_gif_maker";
    private static final String PRIVACY_POLICY_KEY = "privacy_policy";

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so that subclass view lookups find the inflated
        // views.
        setContentView(getLayoutId());
        initViews();
        // Consent is checked only after the views exist, so either branch can touch them.
        checkPrivacyPolicy();
    }

    private void onPrivacyAccepted(){
    }

    private void checkPrivacyPolicy() {
        if (isPrivacyPolicyAccepted()) {
            onPrivacyAccepted();
        } else {
            onPrivacyRejected();
        }
    }

    private boolean isPrivacyPolicyAccepted() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default of false means a fresh install, or cleared app data, counts as not accepted.
        return prefs.getBoolean(PRIVACY_POLICY_KEY, false);
    }

    @Deprecated
    private void onPrivacyRejected() {
    }

    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The string resource is parsed as HTML so markup in the policy text shows as formatted
        // text rather than raw tags.
        builder.setMessage(Html.fromHtml(getResources().getString(R.string.privacy_policy)))
                .setTitle(R.string.privacy_policy_title)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so a later read in this process already sees true.
                        prefs.edit().putBoolean(PRIVACY_POLICY_KEY, true).apply();
                        onPrivacyAccepted();
                    }
                })
                .setNegativeButton("不同意并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is consumed here; all others reach the superclass unchanged.
        if (requestCode == 41000) {
            onPrivacyAccepted();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
