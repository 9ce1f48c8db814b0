/*
 * Checks the activation screen on a phone whose device id the app may read and which has a browser
 * installed. A stored activation code is written to a fixed file in the default save folder before
 * the screen opens. The screen must show the device code and an activate button that is not in its
 * activated state. A typed code must then be refused with a toast, leave the user non-premium and
 * leave the stored file untouched.
 */
package com.telmetor.gifparser.ui.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Activation: the device code is shown, and a code that does not check out is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A phone whose id the app may read, with a browser installed. */
    private void phoneWithBrowser() {
        // Without this permission the app could not read the device id it shows as the device
        // code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity for https view intents, so any link the screen opens resolves to
        // the stub browser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser);
    }

    @Test
    public void aStoredCodeAndATypedCodeThatDoNotCheckOutAreRefused() throws Exception {
        phoneWithBrowser();
        // The stored code is written before the activity is built, so it is already there when the
        // screen sets itself up. The code does not check out, so the button must not read as
        // activated.
        File stored = new File(AppConfig.getInstance().getDefaultSaveDir(), "GIF助手激活码");
        stored.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write("OLD-CODE-0001".getBytes());
        }

        ProActivity pro = Robolectric.buildActivity(ProActivity.class).setup().get();
        TextView device = pro.findViewById(R.id.imei);
        Button active = pro.findViewById(R.id.active);
        assertEquals("设备码：860000000000017", device.getText().toString());
        assertEquals(View.VISIBLE, active.getVisibility());
        assertNotEquals("已激活", active.getText().toString());

        ((EditText) pro.findViewById(R.id.et_text)).setText("ABCD-1234-EFGH");
        active.performClick();
        // Running the main looper lets the click's work and its toast happen before the
        // assertions.
        shadowOf(pro.getMainLooper()).idle();

        assertEquals("激活失败，请输入正确的激活码。或者联系我们", ShadowToast.getTextOfLatestToast());
        assertEquals("设备码：860000000000017", device.getText().toString());
        assertFalse(AppConfig.getInstance().isPremiumUser(pro));
        // A refused code must not replace the code already stored in the file.
        assertEquals("OLD-CODE-0001", new String(java.nio.file.Files.readAllBytes(stored.toPath())));
    }
}
