/*
 * Lets the user pick several PNG or JPEG images from the device's media store in a three-column
 * grid and sends their paths to MakerProcessActivity to build a GIF. startFlow sets up the grid,
 * loads every matching image through getAllPhotos and registers this fragment as the adapter's
 * DataChangeListener. onDataChange then shows the action button with the current selection count
 * or hides it at zero. Tapping the button copies the selected paths into the images field and
 * calls gotoMakerProcessActivity, which refuses fewer than two images.
 */
package com.telmetor.gifparser.ui.frag;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.GifMakerAdapter;
import com.telmetor.gifparser.bean.GifInfo;
import com.telmetor.gifparser.listener.DataChangeListener;
import com.telmetor.gifparser.ui.MakerProcessActivity;

import telmetor.ui.utils.DensityUtils;
import telmetor.ui.decoration.GridSpacingItemDecoration;
import telmetor.ui.wrapper.WrapperFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakerFragment extends WrapperFragment implements DataChangeListener<Integer> {
    private RecyclerView recyclerView;
    private ArrayList<String> images;
    private GifMakerAdapter makerAdapter;
    private TextView bt_action;


    @Override
    protected int setLayoutRes() {
        return R.layout.frag_maker;
    }


    @Override
    protected void startFlow() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        bt_action = (TextView) contentView.findViewById(R.id.bt_action);

        makerAdapter = new GifMakerAdapter();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false));

        int px = DensityUtils.dpToPx(getContext(), 2f);

        // The decoration gets the same span count, 3, as the layout manager so its spacing lines
        // up with the columns; the 2dp gap is converted to pixels for the screen density above.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(px, 3);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(makerAdapter);

        // The media store is queried once here, when the flow starts, before the listener is
        // attached.
        makerAdapter.setData(getAllPhotos());
        makerAdapter.setDataChangeListener(this);

        bt_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GifInfo> selectedPhotos = makerAdapter.getSelectedPhotos();
                // A null or empty selection does nothing; images is rebuilt on each tap so it
                // holds only the current selection.
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    images = new ArrayList<>();
                    for (GifInfo info : selectedPhotos) {
                        images.add(info.getPath());
                    }
                    gotoMakerProcessActivity(images);
                }
            }
        });
    }


    /**
     * Returns one GifInfo per media store image whose MIME type is image/png, image/jpg or
     * image/jpeg, newest first by modification time; the three "=?" placeholders take the three
     * types in order.
     */
    private List<GifInfo> getAllPhotos() {
        // 扫描到SD卡的所有的图片
        final String[] IMAGE_TYPES = new String[]{"image/png", "image/jpg", "image/jpeg"};
        // 选择类型
        String selectionMime = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        // 查询条件
        final String[] selectionArgs = {IMAGE_TYPES[0], IMAGE_TYPES[1], IMAGE_TYPES[2]}; // 定义selectionArgs：
        // 需要给ContentProvider传递的URI
        Uri imageFileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 需要给ContentProvider传递哪些字段，比如DATA/名称/修改时间/大小
        String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media
                .SIZE};

        // 按照时间顺序倒序排列
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + "  desc";

        // 根据特定的URI、字段、条件、类型，获取一个结果集，通过该结果集可以获取到图片
        Cursor cursor = getActivity().getContentResolver().query(imageFileUri, columns, selectionMime, selectionArgs, sortOrder);
        List<GifInfo> infoList = new ArrayList<>();

        // The null check makes a query that yields no cursor return an empty list; each row
        // becomes a GifInfo with name, path, folder, size and modification time.
        while (cursor != null && cursor.moveToNext()) {
            //获取图片的名称
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            //获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long modifyTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            Log.e("ryze_photo", "最后修改时间: " + modifyTime + " -- " + name + " -- " + path);
            // The folder is the parent of the DATA path, e.g. "/sdcard/DCIM/a.png" gives
            // "/sdcard/DCIM".
            GifInfo image = new GifInfo(name, path, new File(path).getParentFile().getAbsolutePath(), size, modifyTime);
            infoList.add(image);
        }
        // Closed after the loop, once all rows have been copied into the list.
        if (cursor != null) {
            cursor.close();
        }
        return infoList;
    }


    private void gotoMakerProcessActivity(ArrayList<String> pictures) {
        Toast.makeText(getActivity(), getResources().getString(R.string.size) + ": " + images.size(), Toast.LENGTH_SHORT).show();
        if (pictures == null) {
            toast("(￣o￣) . z Z 好像出了点问题");
        } else {
            // Fewer than two paths shows the hint and returns, e.g. a single selected photo never
            // reaches MakerProcessActivity.
            if (pictures.size() < 2) {
                Toast.makeText(getActivity(), R.string.tip_at_least_2_images, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getActivity(), MakerProcessActivity.class);
            // The paths travel as a string list under the "images" extra.
            intent.putStringArrayListExtra("images", pictures);
            startActivity(intent);
        }
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Hands the paths from the last button tap to the adapter's clearAllStatus, provided the
     * adapter exists.
     */
    private void clearAllStatus(){
        if (makerAdapter != null && images.size() > 0) {
            makerAdapter.clearAllStatus(images);
        }
    }


    @Override
    public void onDataChange(Integer integer) {
        // A count of 3 shows the button as the maker title followed by " ( 3 )"; zero or less
        // hides it with GONE so it takes no space.
        if (integer > 0) {
            bt_action.setVisibility(View.VISIBLE);
            String s = getResources().getString(R.string.gif_maker);
            bt_action.setText(s + " ( " + integer + " )");
        } else {
            bt_action.setVisibility(View.GONE);
        }
    }
}
