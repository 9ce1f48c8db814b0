package com.telmetor.gifparser.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout from setLayoutId, then runs startFlow. The action bar's up arrow acts as back.
 */
public abstract class LegacyBaseActivity extends AppCompatActivity {

    protected abstract int setLayoutId();

    protected abstract void startFlow();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        startFlow();
    }

    /**
     * Sets the action bar title and whether it shows the up arrow.
     */
    protected void setActionBarTitle(boolean showBack, String title) {
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showBack);
            bar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
