/*
 * Launcher screen that shows "app name: short description" and immediately opens the main screen
 * from initData, then finishes. isResumedOnce tracks resumes: onPause clears it, so only two
 * resumes without a pause between them trigger the jump in handleResumeJump. The back and home
 * keys are swallowed while this screen is in front.
 */
package com.landeza;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeza.app.AppRouter;
import com.landeza.main.CorePermissionActivity;

import java.util.Locale;

/**
 * 开屏页
 */
public class SplashActivity extends CorePermissionActivity {
    // 显示LOGO
    private ImageView logoView;
    // 显示App名字
    private TextView titleView;
    // 显示App定义
    private TextView infoView;
    // 显示广告的容器
    private ViewGroup splashContainer;
    // 是否第一次resume
    public boolean isResumedOnce = false;
    private static final String SPLASH_PAGE_NAME = "开屏页";
    private static final String SKIP_TEXT_FORMAT = "跳过 %d";

    private String appId;
    private String splashId;

    /**
     * When the flag is already set, routes to main and finishes. Otherwise it only sets the flag.
     */
    private void handleResumeJump() {
        // 第一次进入后走的页面
        if(isResumedOnce) {
            // 跳转到首页
            AppRouter.launchMain(this);
            finish();
        } else {
            isResumedOnce = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true marks these keys as handled, so the back key cannot close the splash.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that the next onResume does not count as a repeat resume.
        isResumedOnce = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isResumedOnce) {
            handleResumeJump();
        }
        isResumedOnce = true;
    }

    @Override
    protected void initViews() {
        this.splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        this.infoView = (TextView) findViewById(R.id.tv_app_desc);
        this.appId = getString(R.string.tencent_app_id);
        this.splashId = getString(R.string.tencent_splash_id);
        // Formatted with the default locale as "name: description".
        this.infoView.setText(String.format(Locale.getDefault(),
                "%s: %s",
                getString(R.string.app_name),
                getString(R.string.app_short_desc)));
    }

    @Override
    protected void initData() {
        AppRouter.launchMain(this);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
