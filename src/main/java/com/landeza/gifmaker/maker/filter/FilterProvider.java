/*
 * Builds the fixed, ordered list of filter choices for the filter dialog: a localized original
 * entry with no filter type comes first, followed by fifteen named GPUImage filter types. Each
 * call returns a new ArrayList of new FilterConfig objects, so one caller's strength changes do
 * not affect another caller's list.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.filter.GPUImageFilterTools.FilterType;
import com.landeza.gifmaker.maker.model.FilterConfig;

import java.util.ArrayList;
import java.util.List;

public final class FilterProvider {

    public static List<FilterConfig> buildFilterList(@NonNull Context context) {
        List<FilterConfig> data = new ArrayList<>();

        // The null type is what the adapter and dialog treat as no filter, and it sits at index 0,
        // the row a new adapter selects.
        addItem(data, context.getString(R.string.origin), null);
        addItem(data, "Contrast", FilterType.CONTRAST);
        addItem(data, "Invert", FilterType.INVERT);
        addItem(data, "Pixelation", FilterType.PIXELATION);
        addItem(data, "Hue", FilterType.HUE);
        addItem(data, "Gamma", FilterType.GAMMA);
        addItem(data, "Brightness", FilterType.BRIGHTNESS);
        addItem(data, "Sepia", FilterType.SEPIA);
        addItem(data, "Grayscale", FilterType.GRAYSCALE);
        addItem(data, "Sharpness", FilterType.SHARPEN);
        addItem(data, "Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
        addItem(data, "Threshold Edge Detection", FilterType.THRESHOLD_EDGE_DETECTION);
        addItem(data, "3x3 Convolution", FilterType.THREE_X_THREE_CONVOLUTION);
        addItem(data, "Emboss", FilterType.EMBOSS);
        addItem(data, "Posterize", FilterType.POSTERIZE);
        addItem(data, "Grouped filters", FilterType.FILTER_GROUP);
        return data;
    }

    /**
     * Uses the literal name Original rather than the localized string. selectFilter matches names
     * ignoring case, so this config selects the first list entry only when the localized string
     * also reads Original.
     */
    public static FilterConfig createOriginalFilter() {
        return new FilterConfig("Original", null);
    }

    private static void addItem(List<FilterConfig> data, String name, FilterType filterType) {
        data.add(new FilterConfig(name, filterType));
    }

}
