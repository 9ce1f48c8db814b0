package com.github.soltetec;

/**
 * The crop listener under the name the maker screen uses.
 */
public interface OnCropParamsChangeListener extends CropParamsListener {
}
