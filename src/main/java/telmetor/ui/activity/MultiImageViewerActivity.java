/*
 * Shows a list of image strings passed in the launching intent as a three-column grid, and opens
 * the full-screen pager at the tapped image. onCreate reads the intent first and closes the screen
 * when the list is missing or empty. Only then does it set the layout and build the grid. The grid
 * adapter reports taps back through onRecyclerViewItemClick, which finds the tapped string in the
 * list and hands the whole list and that index to PhotoViewActivity.start.
 */
package telmetor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import telmetor.ui.R;
import telmetor.ui.adapter.ImageGridAdapter;
import telmetor.ui.callback.listener.OnRecyclerViewItemClickListener;
import telmetor.ui.decoration.GridSpacingItemDecoration;
import telmetor.ui.util.DensityUtils;

import java.util.ArrayList;

/**
 * 多张图片的预览
 */
public class MultiImageViewerActivity extends AppCompatActivity implements OnRecyclerViewItemClickListener {


    private String title;
    /**
     * Filled by parseIntent from the "images" extra; the grid adapter and the photo viewer are
     * both given this list.
     */
    private ArrayList<String> images;
    private RecyclerView recyclerView;

    private void initActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView(){
        findViewById(R.id.layout_root)
                .setBackgroundColor(getResources().getColor(R.color.colorBackgroundDark));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns scrolling vertically; the spacing decoration is given the same column
        // count of 3, with a 2 dp gap converted to pixels.
        recyclerView.setLayoutManager(
                new GridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(DensityUtils.dp2px(this, 2.0F), 3));
        ImageGridAdapter gridAdapter = new ImageGridAdapter();
        gridAdapter.setData(images);
        gridAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(gridAdapter);
    }

    public void openPhotoViewer(View view, String item) {
        // indexOf returns the first equal string, so with duplicates such as [a, b, a] a tap on
        // the third cell opens position 0; a string that is not found (-1) also falls back to
        // position 0.
        int position = images.indexOf(item);
        if(position<0){
            position=0;
        }
        PhotoViewActivity.start(this, position, images);
    }
    protected boolean parseIntent() {
        boolean hasData;
        Intent intent = getIntent();
        if(intent!=null){
            images = intent.getStringArrayListExtra("images");
            title = intent.getStringExtra("title");
        }
        // True only for a non-null list with at least one entry; the title extra is read but not
        // required.
        hasData = images != null&&images.size()>0;

        return hasData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasData = parseIntent();
        if (hasData) {
            setContentView(R.layout.layout_common_recyclerview);
            initActionBar();
            initRecyclerView();
        } else {
            //无数据,关闭页面
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initActionBar acts like the back key; other items fall through
        // to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRecyclerViewItemClick(View itemView, Object itemData) {
        openPhotoViewer(itemView,(String) itemData);
    }
}
