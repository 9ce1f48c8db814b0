/*
 * Startup screen that shows the app name and a short description, then opens the main screen.
 * CorePermissionActivity drives it through initView, the layout id and onPermissionGranted; the
 * last goes straight to the main screen and finishes. canJump is a two-step gate shared by next,
 * onPause and onResume.
 */
package com.telmetor.gifparser.ui.legacy;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;

import java.util.Locale;

@Deprecated
public class SplashActivity extends CorePermissionActivity {
    private static final String SKIP_TEXT = "跳过 %d";
    private static final String TAG = "开屏页";
    public boolean canJump = false;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    private String app_id;
    private String splash_id;
    private TextView tvAppDesc;

    /**
     * First call only arms the gate; a second call while it is still set navigates and closes the
     * splash.
     */
    private void next() {
        if (canJump) {
            ActivityNavigator.openMain(this);
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void initView() {
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        tvAppDesc = (TextView) this.findViewById(R.id.tv_app_desc);
        //初始化数据
        app_id = getString(R.string.tencent_app_id);
        splash_id = getString(R.string.tencent_splash_id);

        tvAppDesc.setText(String.format(Locale.getDefault(),
                "%s: %s",
                getString(R.string.app_name),
                getString(R.string.app_short_desc)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键和Home键
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // Returning true consumes the key, so the back press does not leave the splash.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing disarms the gate, so next() cannot navigate while the screen is not in front.
        canJump = false;
    }

    @Override
    protected void onPermissionGranted() {
        ActivityNavigator.openMain(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // next() runs here only if canJump is still set when the screen resumes, meaning no
        // onPause cleared it in between. Either way, the gate is armed afterwards.
        if (canJump) {
            this.next();
        }
        canJump = true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }
}
