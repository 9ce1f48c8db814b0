package com.landeza.giftools.crop;

/**
 * The aspect ratio list of the quick-edit crop panel: the default ratios, free first, reported as
 * x:y to a CropAspectListener. (0, 0) means a free crop.
 */
public class CropAdapter extends AspectRatioAdapter {

    public interface CropAspectListener {
        void onAspectRatioSelected(int x, int y);
    }

    public void setAspectListener(final CropAspectListener aspectListener) {
        setListener(new OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(int ratioWidth, int ratioHeight) {
                aspectListener.onAspectRatioSelected(ratioWidth, ratioHeight);
            }
        });
    }
}
