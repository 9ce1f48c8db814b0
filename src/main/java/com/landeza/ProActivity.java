/*
 * Runs the activation screen: it shows the device code, lets the user copy it or open the shop,
 * and checks activation codes. A code is decoded with a generator keyed on the package name, then
 * LicenseChecker turns it into an expiry timestamp for this device and package. On success the
 * app-wide activated flag in AppConfig is set and the expiry date replaces the device code on
 * screen. onToolbarReady sets up the toolbar and then initViews, which reads deviceCode first
 * because the listeners and the check of the stored code depend on it. A valid stored code read
 * from PrivacyChecker locks the input and the buttons into an already-activated state.
 */
package com.landeza;

import license.core.verify.LicenseChecker;
import license.core.verify.LicenseKeyGenerator;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.landeza.app.AppConfig;
import com.landeza.app.PrivacyChecker;
import com.landeza.base.BaseToolbarActivity;
import com.landeza.base.ToolbarWrapperActivity;
import com.landeza.feedback.ClipboardUtils;
import com.landeza.feedback.EmailUtils;
import com.landeza.feedback.FeedbackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 激活页面
 */

public class ProActivity extends BaseToolbarActivity {
    private static final String TAG = "ProActivity";
    private static final String SHOP_URL = "https://shop.example/?userid=1000000001";
    private TextView imeiView;
    private TextView howToView;
    private Button copyButton;
    private Button activeButton;
    private Button buyButton;
    private EditText codeInput;
    /**
     * Set once in initViews from PrivacyChecker. It may be empty or the case-insensitive marker
     * "permission", which the code treats as a missing permission. It feeds every expiry lookup
     * and the copy actions.
     */
    private String deviceCode;

    /**
     * Trims the typed code and calls activate with showToast true, so a valid code typed by hand
     * is saved to storage and announced.
     */
    private View.OnClickListener activateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String raw = codeInput.getText().toString().trim();
            activate(raw, true);
        }
    };

    /**
     * Shared by the activate and buy buttons once a stored code validates, so later taps only show
     * a thank-you toast and never re-validate.
     */
    private View.OnClickListener alreadyActivatedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(ProActivity.this, "已激活，感谢支持！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns the expiry timestamp in first, or -1, with a message in second; callers treat first
     * > 0 as activated. A null or empty code returns -1 without decoding anything.
     */
    private Pair<Long, String> checkActivation(@Nullable String activeCodeStored) {
        if (TextUtils.isEmpty(activeCodeStored)) return new Pair<>(-1L, "激活码不存在");

        // The decoded key is checked against both the device code and the package name, so a code
        // issued for another device or package gives a non-positive expiry.
        String key = new LicenseKeyGenerator(getPackageName()).decode(activeCodeStored);
        long expire_time = LicenseChecker.getExpireTime(deviceCode, getPackageName(), key); // 应该返回是失效时间的时间戳
        if(expire_time <= 0) {
            return new Pair<>(-1L, "激活失败，请输入正确的激活码。或者联系我们");
        } else {
            // The difference must be strictly positive, so an expiry equal to the current
            // millisecond already counts as expired.
            if(expire_time - System.currentTimeMillis() <= 0) {
                return new Pair<>(-1L, "激活码已过期");
            } else {
                return new Pair<>(expire_time, "激活成功");
            }
        }
    }

    /**
     * Applies the same validation as checkActivation but updates the UI directly. With showToast
     * false it shows no toasts and saves nothing, but a valid code still sets the activated flag
     * and the expiry label.
     */
    private void activate(String raw, boolean showToast) {
        String key = new LicenseKeyGenerator(getPackageName()).decode(raw);
        long expire_time = LicenseChecker.getExpireTime(deviceCode, getPackageName(), key); // 应该返回是失效时间的时间戳
        if(expire_time <= 0) {
            if(showToast) showToast("激活失败，请输入正确的激活码。或者联系我们");
        } else {
            if(expire_time - System.currentTimeMillis() <= 0) {
                if(showToast) showToast("激活码已过期");
            } else {
                if(showToast){
                    // The code is written to storage only on the showToast path, which is the
                    // button path.
                    saveActivationCode(raw);
                    showToast("激活成功");
                }
                AppConfig.getInstance().setActivated(true);
                // The date is formatted as year-month-day in the default time zone. If it matches
                // the fixed date string below, the label shows the permanent wording instead.
                String _time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(expire_time));
                if(_time.equalsIgnoreCase("2088-01-01")) _time = "永久";
                imeiView.setText("有效期至：" + _time);
                // Replaces the activate listener so that further taps after success show the
                // thank-you toast instead of validating again.
                activeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(ProActivity.this, "已激活，感谢支持！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void initViews() {
        imeiView  = findViewById(R.id.imei);
        howToView = findViewById(R.id.howTo);
        copyButton = findViewById(R.id.copy);
        activeButton = findViewById(R.id.active);
        buyButton = findViewById(R.id.buy);
        codeInput = findViewById(R.id.et_text);
        // Must run before the listeners and checkActivation below, which read deviceCode.
        deviceCode = PrivacyChecker.getDeviceCode(this);
        // Both failure branches replace the code display with the same permission hint. Only the
        // toast differs.
        if("permission".equalsIgnoreCase(deviceCode)) {
            Toast.makeText(this, "没有权限,无法获取设备码", Toast.LENGTH_SHORT).show();
            imeiView.setText("无法获取设备码,请检查权限");
        }
        else if(TextUtils.isEmpty(deviceCode)) {
            Toast.makeText(this, "设备码为空", Toast.LENGTH_SHORT).show();
            imeiView.setText("无法获取设备码,请检查权限");
        }
        else {
            imeiView.setText("设备码：" + deviceCode);
        }

        howToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProActivity.this, WeiDianDocActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.howTo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(deviceCode)) {
                    showToast("没有可粘贴的内容");
                } else {
                    showToast(buildCopyText());
                    ClipboardUtils.copy(ProActivity.this, deviceCode);
                }
            }
        });

        // Copies the device code to the clipboard before opening the shop page, so the user can
        // paste it there. Nothing happens without a device code.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(deviceCode)) {
                    showToast("没有可粘贴的内容");
                } else {
                    showToast(buildCopyText());
                    ClipboardUtils.copy(ProActivity.this, deviceCode);
                    startActivity(EmailUtils.createViewIntent(SHOP_URL));
                }
            }
        });

        // When FeedbackHelper disables activation, the activate button is hidden and the stored
        // code is never checked.
        if(FeedbackHelper.isActivationEnabled(this)) {
            if("permission".equalsIgnoreCase(deviceCode)) {
                Log.d(TAG, "没有权限,无法获取设备码");
                setActiveButtonVisible(false);
            }
            else if(TextUtils.isEmpty(deviceCode)) {
                Log.d(TAG, "设备码为空");
                setActiveButtonVisible(false);
            }
            else {
                setActiveButtonVisible(true);
            }
            // Attached even when the button is hidden, so the listener is in place whenever the
            // button is visible.
            activeButton.setOnClickListener(activateClickListener);

            // A valid stored code disables the input and relabels both buttons, and routes their
            // taps to the shared thank-you listener.
            Pair<Long, String> result = checkActivation(PrivacyChecker.readActivationCode());
            if(result.first > 0) {
                AppConfig.getInstance().setActivated(true);
                String _time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(result.first));
                if(_time.equalsIgnoreCase("2088-01-01")) _time = "永久";
                imeiView.setText("有效期至：" + _time);

                codeInput.setText("已激活");
                codeInput.setEnabled(false);
                activeButton.setText("已激活");
                activeButton.setOnClickListener(alreadyActivatedListener);
                buyButton.setText("已激活");
                buyButton.setOnClickListener(alreadyActivatedListener);
            }
        } else {
            setActiveButtonVisible(false);
        }
    }

    private void initToolbar() {
        applyConfig(new ToolbarWrapperActivity.ToolbarBuilder()
                .setNavigationIcon(R.drawable.ic_arrow_left)
                .setMenuColor(Color.WHITE)
                .setNavigationIconColor(Color.WHITE)
                .setTitle("激活")
                .build());
    }

    private String buildCopyText() {
        return "设备码已复制：" + deviceCode;
    }

    private void setActiveButtonVisible(boolean value) {
        activeButton.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the raw code in the platform default charset to a fixed-name file in the AppConfig
     * storage directory, overwriting any earlier file. mkdirs creates missing parent folders. Any
     * exception is reported as a toast showing its message.
     */
    private void saveActivationCode(String activationCode) {
        // 保存激活码到应用存储目录
        String folder = AppConfig.getInstance().getStorageDir() ;
        File dir = new File(folder);
        if(!dir.exists()) dir.mkdirs();
        try {
            // 激活码
            File f = new File(dir, "GIF助手激活码");
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(activationCode.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Toast.makeText(this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar is configured before the views are initialised, after the base class has
     * finished its own setup.
     */
    @Override
    protected void onToolbarReady() {
        super.onToolbarReady();
        initToolbar();
        initViews();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pro;
    }
}
