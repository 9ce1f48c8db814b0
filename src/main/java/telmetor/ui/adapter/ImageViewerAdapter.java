/*
 * Pager adapter that builds one zoomable PhotoView per image string and has Glide load the image
 * into it. Each page's view is also its key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view from the container.
 */
package telmetor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ImageViewerAdapter extends PagerAdapter {

    private List<String> images;
    private AppCompatActivity activity;

    public ImageViewerAdapter(List<String> images, AppCompatActivity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount(){
        // A null list counts as zero pages.
        return (images != null ? images.size() : 0);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone, so after a data change
        // all pages are rebuilt through instantiateItem.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        String url = images.get(position);

        PhotoView photoView = new PhotoView(activity);
        // Glide.with(activity) ties the load to the activity's lifecycle; the image arrives
        // asynchronously, after the view has been returned.
        Glide.with(activity)
                .load(url)
                .into(photoView);
        container.addView(photoView);

        //单击
        photoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        return photoView;
    }


}
