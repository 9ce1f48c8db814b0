/*
 * Integer type codes that MediaSource compares against its type field.
 */
package com.landeza.gifmaker.maker.model;

public interface SourceMode {
    int TYPE_LIST = 0;
    int TYPE_SINGLE = 1;
}
