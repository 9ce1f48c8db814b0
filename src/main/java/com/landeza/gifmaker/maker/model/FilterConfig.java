/*
 * Holds a filter's display name, its GPUImageFilterTools type, and a strength that starts at 50
 * for every new instance.
 */
package com.landeza.gifmaker.maker.model;

import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;

public class FilterConfig {
    public String name;
    public GPUImageFilterTools.FilterType filterType;
    public int strength = 50;

    public FilterConfig(String name, GPUImageFilterTools.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

}
