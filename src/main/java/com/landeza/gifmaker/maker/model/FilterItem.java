package com.landeza.gifmaker.maker.model;

import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;

/**
 * One row of the filter list: its name, its filter type (null for no filter) and its strength.
 */
public class FilterItem {
    public String name;
    public GPUImageFilterTools.FilterType type;
    public int intensity;
}
