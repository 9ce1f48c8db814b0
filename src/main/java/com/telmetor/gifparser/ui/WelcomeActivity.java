/*
 * Welcome screen that gates the app on write access to external storage: startFlow runs
 * checkPermissions, and setDangerousPermissions supplies the permission list. When all permissions
 * are granted, NewMainActivity opens and this screen closes; on denial it just closes.
 */
package com.telmetor.gifparser.ui;

import android.Manifest;
import android.content.Intent;

import com.telmetor.gifparser.NewMainActivity;
import com.telmetor.gifparser.R;

import telmetor.com.permissionshelper.PermissionsHelperActivity;
import telmetor.com.permissionshelper.info.DialogInfo;

import java.util.List;

public class WelcomeActivity extends PermissionsHelperActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected Boolean isFirstTime() {
        return null;
    }

    @Override
    protected void setDangerousPermissions(List<String> tasks) {
        // 添加权限
        tasks.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected DialogInfo setDialogInfo(DialogInfo dialogInfo) {
        // The title and message explain that storage holds the decomposed images; the positive
        // button leads to settings, the negative one refuses.
        dialogInfo.setTitle("权限申请");
        dialogInfo.setMessage("存储权限是用来存放分解后的图片\n不给就尴尬了...");
        dialogInfo.setPositiveText("去设置");
        dialogInfo.setNegativeText("就不给");
        dialogInfo.setCancelable(true);
        return dialogInfo;
    }

    @Override
    protected void shouldNOTShowRequest() {
        // do nothing
    }

    @Override
    protected void allPermissionsGranted() {
        doOneThing();
    }

    private void doOneThing() {
        startActivity(new Intent(this, NewMainActivity.class));
        // Calling finish removes the welcome screen, so Back from the main screen does not come
        // back here.
        finish();
    }

    @Override
    protected void permissionsDenied() {
        finish();
    }

    @Override
    protected void startFlow() {
        checkPermissions();
    }
}
