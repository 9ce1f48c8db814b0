/*
 * Shows the device code, lets the user copy it or open a shop page, and checks an activation code
 * against that device code. startFlow sets up the toolbar, then initView reads the device code
 * into the shared imei field and wires the buttons. When ExternalLinkUtils.isAvailable passes, it
 * also silently rechecks a stored code and locks the screen into an activated state if that code
 * is still valid. A code typed by the user goes through the two-argument checkCDKeyInfo, which
 * saves it to a file on success. Both checkCDKeyInfo overloads encode the code with KeyEncoder
 * using the package name, then get an expiry in epoch milliseconds from ExpiryParser, where zero
 * or less means invalid.
 */
package com.telmetor.gifparser.ui.legacy;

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

import app.crypto.ExpiryParser;
import app.crypto.KeyEncoder;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.AppConfig;
import com.telmetor.gifparser.component.CdKeyUtil;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.util.ExternalLinkUtils;
import com.telmetor.gifparser.util.ClipboardUtils;
import com.telmetor.gifparser.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProActivity extends BaseToolbarActivity {
    private static final String SHOP_URL = "https://shop.example/?userid=1000000000";
    private static final String TAG = "ProActivity";
    /**
     * Set only in initView, from CdKeyUtil. It can be empty or the marker "permission", and both
     * validation and the copy handlers read it, so initView must run before any check.
     */
    private String imei;
    private TextView tvImei;
    private TextView tvHowTo;
    private Button btCopy;
    private Button btBuy;
    private Button btActive;
    private EditText editText;
    /**
     * Trims the typed text and validates it with toasts on, so a valid code is also saved and the
     * screen switches to showing its expiry.
     */
    private View.OnClickListener activeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cdkey = editText.getText().toString().trim();
            checkCDKeyInfo(cdkey, true);
        }
    };
    /**
     * Installed once the stored code is valid, so the activate and buy buttons only thank the user
     * instead of acting again.
     */
    private View.OnClickListener vipShowListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(ProActivity.this, "已激活，感谢支持！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * showToast also marks the interactive path: the code is saved only when it is true, so a
     * silent check writes nothing. Both failure branches return before any UI change.
     */
    private void checkCDKeyInfo(String cdkey, boolean showToast) {
        KeyEncoder encoder = new KeyEncoder(this.getPackageName());
        String encoded = encoder.encode(cdkey);
        long expiryTime = ExpiryParser.parseExpiry(imei, this.getPackageName(), encoded);
        if (expiryTime <= 0) {
            if (showToast) {
                this.showToast("激活失败，请输入正确的激活码。或者联系我们");
            }
            return;
        }
        // Remaining validity in milliseconds; for example, an expiry 1000 ms before now gives
        // -1000, which is reported as expired.
        long last = expiryTime - System.currentTimeMillis();
        if (last <= 0) {
            if (showToast) {
                this.showToast("激活码已过期");
            }
            return;
        }
        if (showToast) {
            saveCDKey2SDCard(cdkey);
            this.showToast("激活成功");
        }

        AppConfig.getInstance().setChineseOverride(true);
        //显示到期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date(expiryTime));
        // A fixed sentinel expiry date is displayed as a permanent label rather than as a calendar
        // date.
        if (time.equalsIgnoreCase("2088-01-01")) {
            time = "永久";
        }
        tvImei.setText("有效期至：" + time);
        // Replaces activeListener so further taps no longer revalidate or re-save the code.
        btActive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ProActivity.this, "已激活，感谢支持！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getCopyToast() {
        return "设备码已复制：" + imei;
    }

    private void initToolbar() {
        setToolbarStyles(new ToolbarWrapperActivity.ToolbarConfig()
                .setNavigationIcon(R.drawable.ic_arrow_left)
                .setMenuColor(Color.WHITE)
                .setNavigationIconColor(Color.WHITE)
                .setTitle("激活")
                .build());
    }

    private void initView() {
        tvImei = (TextView) findViewById(R.id.imei);
        tvHowTo = (TextView) findViewById(R.id.howTo);
        btCopy = (Button) findViewById(R.id.copy);
        btActive = (Button) findViewById(R.id.active);
        btBuy = (Button) findViewById(R.id.buy);
        editText = (EditText) findViewById(R.id.et_text);
        //get imei
        imei = CdKeyUtil.getDeviceId(this);
        // The marker string "permission" from CdKeyUtil is handled separately from an empty value,
        // though both show the same label text.
        if ("permission".equalsIgnoreCase(imei)) {
            Toast.makeText(this, "没有权限,无法获取设备码", Toast.LENGTH_SHORT).show();
            tvImei.setText("无法获取设备码,请检查权限");
        } else if (TextUtils.isEmpty(imei)) {
            Toast.makeText(this, "设备码为空", Toast.LENGTH_SHORT).show();
            tvImei.setText("无法获取设备码,请检查权限");
        } else {
            tvImei.setText("设备码：" + imei);
        }
        tvHowTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProActivity.this, WeiDianDocActivity.class));
            }
        });
        findViewById(R.id.howTo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imei)) {
                    showToast("没有可粘贴的内容");
                } else {
                    showToast(getCopyToast());
                    ClipboardUtils.setClipboardText(ProActivity.this, imei);
                }
            }
        });

        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imei)) {
                    showToast("没有可粘贴的内容");
                } else {
                    showToast(getCopyToast());
                    ClipboardUtils.setClipboardText(ProActivity.this, imei);
                    // Copies the device code before opening the shop page, so the user can paste
                    // it there.
                    startActivity(ShareUtils.getOpenUrlIntent(SHOP_URL));
                }
            }
        });

        // If this check fails, the activate button is hidden and no stored code is examined.
        if (ExternalLinkUtils.isAvailable(this)) {

            if ("permission".equalsIgnoreCase(imei)) {
                Log.d(TAG, "没有权限,无法获取设备码");
                updateCodeButton(false);
            } else if (TextUtils.isEmpty(imei)) {
                Log.d(TAG, "设备码为空");
                updateCodeButton(false);
            } else {
                updateCodeButton(true);
            }
            btActive.setOnClickListener(activeListener);

            // Silent recheck of the stored code. The expiry display repeats the interactive path,
            // and the input field and both buttons are locked.
            Pair<Long, String> cdkeyInfo = checkCDKeyInfo(CdKeyUtil.readActivationCode());
            if (cdkeyInfo.first > 0) {
                AppConfig.getInstance().setChineseOverride(true);
                //显示到期时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(new Date(cdkeyInfo.first));
                if (time.equalsIgnoreCase("2088-01-01")) {
                    time = "永久";
                }
                tvImei.setText("有效期至：" + time);
                editText.setText("已激活");
                editText.setEnabled(false);

                btActive.setText("已激活");
                btActive.setOnClickListener(vipShowListener);

                btBuy.setText("已激活");
                btBuy.setOnClickListener(vipShowListener);
            }
        } else {
            updateCodeButton(false);
        }
    }

    /**
     * Returns (expiry ms, message) on success or (-1, reason) on failure. A null or empty code
     * fails before any encoding, so the caller can read first without a null check.
     */
    private Pair<Long, String> checkCDKeyInfo(@Nullable String cdkey) {
        if (TextUtils.isEmpty(cdkey)) {
            return new Pair<>(-1L, "激活码不存在");
        }
        KeyEncoder encoder = new KeyEncoder(this.getPackageName());
        cdkey = encoder.encode(cdkey);
        long expiryTime = ExpiryParser.parseExpiry(imei, this.getPackageName(), cdkey);
        if (expiryTime <= 0) {
            return new Pair<>(-1L, "激活失败，请输入正确的激活码。或者联系我们");
        }
        long last = expiryTime - System.currentTimeMillis();
        if (last <= 0) {
            return new Pair<>(-1L, "激活码已过期");
        }
        return new Pair<>(expiryTime, "激活成功");
    }

    private void saveCDKey2SDCard(String cdkey) {
        // If the directory still cannot be created, the write below throws and the message is
        // shown as a toast.
        File dir = new File(AppConfig.getInstance().getDefaultSaveDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Fixed file name: each save replaces the previous content, because FileOutputStream
            // without append truncates the file.
            File file = new File(dir, "GIF助手激活码");
            FileOutputStream fos = new FileOutputStream(file);
            // getBytes uses the platform default charset.
            fos.write(cdkey.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Toast.makeText(this.getBaseContext(),
                    e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void updateCodeButton(boolean show) {
        // GONE also removes the button from layout space, unlike INVISIBLE.
        btActive.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_pro;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();
        initView();
    }
}
