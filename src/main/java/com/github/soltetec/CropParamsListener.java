package com.github.soltetec;

/**
 * Told the crop window's edges as fractions of the view size (0..1) whenever a drag or a ratio
 * change moves them.
 */
public interface CropParamsListener {
    void onCropParamsChanged(float left, float top, float right, float bottom);
}
