/*
 * Screen where the user builds a list of GIFs and joins them into one. The add button opens an
 * image picker. Each result is measured, added to the adapter and shown. Drag handles reorder the
 * list through an ItemTouchHelper tied to the adapter. The empty-state view is swapped in whenever
 * the count drops to zero. The join button passes the URIs in their current order, with the first
 * item's size as the output size, to the shared action handler.
 */
package com.landeza.giftools.connect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.media.MediaUriInfo;
import com.lorretec.utils.MediaUtils;
import com.landeza.giftools.BaseToolsActivity;
import com.landeza.giftools.R;
import com.landeza.giftools.GifFileUtils;
import com.github.pelvenor.SingleImagePickerActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifConnectActivity extends BaseToolsActivity {

    private static final int REQUEST_FOR_GIF = 4200;

    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private Button btConnect;
    private ConnectAdapter connectAdapter;
    private ItemTouchHelper itemTouchHelper;
    private View emptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_connect);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.title_connect_gif);
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.recyclerView);
        btConnect = findViewById(R.id.connect);
        emptyLayout = findViewById(R.id.empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The callback uses itemTouchHelper, which is assigned a few lines later; this works
        // because it only runs on a later touch, after onCreate has finished.
        connectAdapter = new ConnectAdapter(new DragSortHelper.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        // Removing a row by swipe reaches here through onItemDismiss, so the empty view comes back
        // after the last row goes.
        connectAdapter.setOnDataChangedListener(new ConnectAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                checkEmptyState();
            }
        });
        recyclerView.setAdapter(connectAdapter);

        // Wraps the adapter as its DragSortHelper.ItemTouchAdapter, so drag and swipe gestures go
        // to onItemMove and onItemDismiss.
        DragSortHelper.TouchHelperCallback callback = new DragSortHelper.TouchHelperCallback(connectAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGif();
            }
        });

        btConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });

        checkEmptyState();
    }

    private void checkEmptyState() {
        // Guards calls made before onCreate has looked up the views.
        if (recyclerView == null || emptyLayout == null) {
            return;
        }
        if (connectAdapter != null && connectAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the empty view
            // covers it.
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fallback size lookup, used when the media query gives no positive size. Returns null only if
     * the Uri cannot be opened, and the caller then adds nothing.
     */
    private GifItem getSortItemInfo(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            // Decode only the image bounds to read its size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are allocated and no bitmap is returned; only
            // outWidth and outHeight are filled in. A decode failure leaves them non-positive, and
            // connect then rejects the list.
            BitmapFactory.decodeStream(inputStream, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            return new GifItem(width, height, uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void selectGif() {
        Intent intent = new Intent(this, SingleImagePickerActivity.class);
        intent.putExtra("type", 1);
        // The picked Uri comes back in onActivityResult under REQUEST_FOR_GIF.
        startActivityForResult(intent, REQUEST_FOR_GIF);
    }

    protected void connect() {
        if (connectAdapter == null) {
            return;
        }
        List<GifItem> sortItems = connectAdapter.getData();
        ArrayList<Uri> uris = new ArrayList<>();
        int width = 0;
        int height = 0;
        if (sortItems != null && sortItems.size() > 0) {
            for (int i = 0; i < sortItems.size(); i++) {
                GifItem item = sortItems.get(i);
                // The first row in the current order sets the output size for all rows. For
                // example, rows of 480x270 then 320x240 give a 480x270 result.
                if (i == 0) {
                    width = item.width;
                    height = item.height;
                }
                uris.add(item.uri);
            }
        }
        // At least two GIFs are needed; with fewer, a toast is shown and nothing is started.
        if (uris.size() < 2) {
            Toast.makeText(this, "请至少添加两张GIF图才能拼接", Toast.LENGTH_LONG).show();
            return;
        }
        // Non-positive sizes come from a failed measurement; in that case a failure toast is shown
        // instead.
        if (width > 0 && height > 0) {
            // The file name is the current timestamp plus ".gif", so each join makes a new file.
            String output = GifFileUtils.currentTimestamp() + ".gif";
            getActionHandler().connectGifs(this, uris, width, height, output);
        } else {
            Toast.makeText(this, "照片解析失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null && requestCode == REQUEST_FOR_GIF  && resultCode == RESULT_OK) {
            Uri gifUri = data.getData();
            if (gifUri != null) {
                // A result can arrive while the activity is closing; the item is dropped rather
                // than added to a screen that is going away.
                if (isFinishing()) {
                    return;
                }
                if (connectAdapter != null) {
                    MediaUriInfo info = MediaUtils.getMediaUriInfo(getContentResolver(), gifUri);
                    String gifUrl = info.getPath();
                    int width = info.getWidth();
                    int height = info.getHeight();
                    GifItem sortItem;
                    // Sizes from the media lookup are used when both are positive, and they also
                    // bring a file path. Otherwise the stream bounds are decoded.
                    if (width > 0 && height > 0) {
                        sortItem = new GifItem(width, height, gifUri, gifUrl);
                    } else {
                        sortItem = getSortItemInfo(gifUri);
                    }
                    if (sortItem != null) {
                        connectAdapter.addItem(sortItem);
                        // addItem appends, so the new row is at count minus one.
                        connectAdapter.notifyItemInserted(connectAdapter.getItemCount() - 1);
                    }
                    checkEmptyState();
                }
            }
        }
        // Always forwarded, including for results this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
