/*
 * Hosts the GIF maker screen: startFlow styles the toolbar and adds a MakerFragment to the
 * container, and the toolbar's choose item opens GifChooser. A result with request code 17 and
 * RESULT_OK carries an "images" string list. That list is forwarded to MakerProcessActivity only
 * when it holds at least two entries; otherwise a toast explains why nothing started.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.app.GifChooser;
import com.telmetor.gifparser.ui.frag.MakerFragment;

import telmetor.ui.wrapper.ToolbarWrapperActivity.ToolbarStyle;

import java.util.ArrayList;

public class GifMakerActivity extends BaseToolbarActivity {

    /**
     * A null list shows a generic error toast, and a single image is rejected with its own toast.
     * Two or more images are passed on unchanged, under the same "images" key that
     * onActivityResult reads.
     */
    private void gotoMakerProcessActivity(ArrayList<String> images){
        if (images == null) {
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
        }else {
            if (images.size() < 2) {
                Toast.makeText(this, R.string.toast_need_two_can_be_used_for_gif_maker, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, MakerProcessActivity.class);
            intent.putStringArrayListExtra("images", images);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results fall through to the superclass, so results
        // meant for other screens still reach it. A missing or empty list is dropped silently
        // here, so the size check in gotoMakerProcessActivity only sees non-empty lists from this
        // path.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            ArrayList<String> imageUrls = data.getStringArrayListExtra("images");
            if (imageUrls != null && imageUrls.size() > 0) {
                gotoMakerProcessActivity(imageUrls);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        boolean handle;
        switch (id) {
            case R.id.action_choose:
                GifChooser.open(this);
                handle = true;
                break;
            default:
                handle =  super.onToolbarMenuItemClick(menuItem);
                break;
        }
        return handle;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.layout_container;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        //set the toolbar style
        ToolbarStyle style = getDefaultToolbarConfig();
        style.setTitle(getResources().getString(R.string.gif_maker));
        style.setMenuRes(R.menu.menu_gif_maker);
        style.setMenuColor(Color.WHITE);
        setToolbarStyles(style);
        // add the fragment
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, new MakerFragment())
                .commit();
    }



}
