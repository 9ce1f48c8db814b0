/*
 * Hosts the main screen. It checks the app through a delegate, wires fixed button layouts and a
 * three-column grid of extra actions, and maps every click to an integer action code that
 * performAction turns into a screen launch. The locale is applied when the base context is
 * attached, using the "language" preference. onResume compares that preference with the value
 * cached in onCreate and recreates the activity when they differ, so that every string reloads in
 * the new language.
 */
package com.telmetor.gifparser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telmetor.gifparser.adapter.MoreActionAdapter;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.bean.MoreAction;
import com.telmetor.gifparser.listener.ItemClickListener;
import com.telmetor.gifparser.ui.HelpDocActivity;
import com.telmetor.gifparser.ui.delegate.CoreMainDelegate;
import com.telmetor.gifparser.ui.dialog.RateDialog;

import telmetor.github.helper.drawable.RippleDrawables;
import telmetor.github.helper.locale.LocaleUtils;
import telmetor.github.helper.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CoreMainActivity extends AppCompatActivity implements View.OnClickListener, ItemClickListener {

    /**
     * Created in onCreate and used there only to verify the app.
     */
    private CoreMainDelegate coreMainDelegate;
    /**
     * Language cached in onCreate, an empty string when the preference was never set; onResume
     * compares the current preference against it.
     */
    private String language;

    private LinearLayout myFilesLayout, videoGifLayout, mainLayout, imageGifLayout, rateUsLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private int grayColor;

    @Override
    public void onRecyclerViewItemClick(View view, Object o) {
        // Casts the payload to Integer, so any caller must pass an action code; any other object
        // type throws ClassCastException.
        handleItemClick(view, (Integer) o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        coreMainDelegate = new CoreMainDelegate();
        // If verification fails, a long toast is shown and finish() is called, but finish() only
        // schedules the close, so the view setup below still runs before the activity goes away.
        boolean lics = coreMainDelegate.verifyApp(this);
        if (!lics) {
            Toast.makeText(this, "当前版本为盗版可能含有病毒，请下载正版GIF助手！(推荐应用宝下载)", Toast.LENGTH_LONG).show();
            finish();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        myFilesLayout = (LinearLayout) findViewById(R.id.my_files);
        mainLayout = (LinearLayout) findViewById(R.id.main_view);
        imageGifLayout = (LinearLayout) findViewById(R.id.image_gif);
        videoGifLayout = (LinearLayout) findViewById(R.id.video_gif);
        rateUsLayout = (LinearLayout) findViewById(R.id.rate_us);

        // Cached so that onResume can tell whether the preference changed while this activity was
        // not in front.
        language = (String) PrefsUtils.get(this, "language", "");

        // Must run after all the findViewById calls above, because initView dereferences every
        // layout field.
        initView();

    }

    @Override
    public void onClick(View v) {
        // Matches on view identity against the stored layouts; the main layout gets a ripple
        // background but no click listener, so it never reaches this method.
        if (v == imageGifLayout) {
            //image to gif
            performAction(7);
        } else if (v == videoGifLayout) {
            //video to gif
            performAction(4);
        } else if (v == myFilesLayout) {
            //file manager
            AppUtils.openMyFiles(this);
        } else if (v == rateUsLayout) {
            //rate
            new RateDialog(this).show();
        }
    }

    /**
     * Public entry point that forwards the code unchanged to performAction.
     */
    public void handleItemClick(View view, Integer clickId) {
        performAction(clickId);
    }

    private void initView() {
        // Resolved once and reused as the ripple color for all three backgrounds below.
        grayColor = ContextCompat.getColor(this, R.color.gray_cc);
        imageGifLayout.setBackground(RippleDrawables.create(grayColor));
        videoGifLayout.setBackground(RippleDrawables.create(grayColor));
        // Unlike the two buttons above, the main layout's ripple wraps a blue gradient as its
        // content.
        mainLayout.setBackground(RippleDrawables.createWithContent(grayColor, createGradient(
                Color.parseColor("#2f80ed"),
                Color.parseColor("#56ccf2")
        )));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        // The first MoreAction argument is the action code that performAction switches on; for
        // example, the splitter tile carries 0, which opens the GIF splitter. List order sets grid
        // order at three per row, so the seven tiles fill two full rows plus one tile on a third.
        List<MoreAction> actions = new ArrayList<>();
        MoreAction fileSpitter = new MoreAction(0, R.drawable.v_content_cut_white, getString(R.string.title_gif_splitter));
        MoreAction extractAudio = new MoreAction(10, R.drawable.v_gif_to_video, getString(R.string.gif_to_video));
        MoreAction addText = new MoreAction(11, R.drawable.v_text_format, getString(R.string.gif_add_text));
        MoreAction compress = new MoreAction(13, R.drawable.ic_compress, getString(R.string.gif_compress));
        MoreAction reverse = new MoreAction(14, R.drawable.v_keyboard_backspace, getString(R.string.gif_reverse));
        MoreAction player = new MoreAction(2, R.drawable.v_play_circle, getString(R.string.gif_player));
        MoreAction help = new MoreAction(12, R.drawable.v_lightbulb_outline, getString(R.string.help));


        actions.add(fileSpitter);
        actions.add(extractAudio);
        actions.add(addText);
        actions.add(compress);
        actions.add(reverse);
        actions.add(player);
        actions.add(help);

        // The adapter hands back MoreAction objects rather than Integers, so it needs this
        // separate listener instead of the activity's own onRecyclerViewItemClick, which would
        // fail on the cast.
        recyclerView.setAdapter(new MoreActionAdapter(actions, new ItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object o) {
                MoreAction moreAction = (MoreAction) o;
                handleMoreActionClick(view, moreAction);
            }

            public void handleMoreActionClick(View view, MoreAction moreAction) {
                int actionType = moreAction.type;
                performAction(actionType);
            }
        }));

        // Only these four layouts listen for clicks, which all arrive in onClick.
        imageGifLayout.setOnClickListener(this);
        videoGifLayout.setOnClickListener(this);
        myFilesLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

    }

    /**
     * Single dispatch point for the fixed codes used by both the buttons and the grid: 7 and 4
     * come from the image and video buttons, and the rest come from the grid tiles. A code that
     * matches no case does nothing.
     */
    private void performAction(int type) {
        switch (type) {
            case 10:
                AppUtils.openGifToVideo(this);
                break;
            case 4:
                AppUtils.openVideoToGif(this);
                break;
            case 0:
                AppUtils.openGifSplitter(this);
                break;
            case 11:
                AppUtils.openAddText(this);
                break;
            case 13:
                AppUtils.openCompress(this);
                break;
            case 14:
                AppUtils.openReverse(this);
                break;
            case 7:
                AppUtils.openImageToGif(this);
                break;
            case 12:
                // Help is the only action started directly here rather than through AppUtils.
                startActivity(new Intent(CoreMainActivity.this, HelpDocActivity.class));
                break;
            case 2:
                AppUtils.openGifPlayer(this);
                break;

        }
    }

    /**
     * Builds a rectangular linear gradient running from color1 at the bottom-left to color2 at the
     * top-right.
     */
    private Drawable createGradient(int color1, int color2) {
        GradientDrawable mDrawable = new GradientDrawable();
        int[] color = {color1, color2};
        //创建颜色数组
        mDrawable.setColors(color);
        //设置首尾颜色
        mDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置组件为矩形
        mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //设置渐变模式为线性渐变
        mDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        //设置渐变方向为由左下到右上
        return mDrawable;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the preference is read through newBase; an empty language is
        // passed to LocaleUtils.wrap as is.
        String language = readLanguage(newBase);
        Context wrap = LocaleUtils.wrap(newBase, language);
        super.attachBaseContext(wrap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTitle();
        String currentLanguage = readLanguage(this);
        // For example, if the cached value is "" and the preference now holds a language, the two
        // differ and the activity is recreated, which calls attachBaseContext again with the new
        // locale.
        boolean isTheSameLanguage = currentLanguage.equalsIgnoreCase(language);
        if (!isTheSameLanguage) {
            this.language = currentLanguage;
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 更新title,当语言改变的时候可以重新读取标题
     */
    private void updateTitle() {
        // Re-set on every resume so that the title is read from the current locale's resources.
        setTitle(R.string.app_name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is handled here; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            AppUtils.openSettings(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the same key and default as onCreate; if the two drift apart, onResume will see a
     * change that never happened and recreate the activity.
     */
    private String readLanguage(Context context) {
        String language = (String) PrefsUtils.get(context, "language", "");
        return language;
    }
}
