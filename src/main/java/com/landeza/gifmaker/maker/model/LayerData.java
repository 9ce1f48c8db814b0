/*
 * Mutable holder for one layer. The label and index come from the constructor, while bounds,
 * filter, dimensions and the sticker item list stay null until their setters run. Layer type
 * starts at 2 and visibility starts at true.
 */
package com.landeza.gifmaker.maker.model;

import android.graphics.RectF;
import android.util.Pair;

import java.util.ArrayList;

public class LayerData {
    private RectF bounds;
    private FilterConfig filter;
    private Pair<Integer, Integer> dimensions;
    /**
     * Null until setItems runs, so callers of getItems must handle null.
     */
    private ArrayList<StickerItem> items;
    private int index;
    private String label;
    private int layerType = 2;
    private boolean visible = true;

    public LayerData(String label, int index) {
        this.label = label;
        this.index = index;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getIndex() {
        return index;
    }

    public FilterConfig getFilter() {
        return filter;
    }

    public Pair<Integer, Integer> getDimensions() {
        return dimensions;
    }

    public String getLabel() {
        return label;
    }

    public int getLayerType() {
        return layerType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this layer directly.
     */
    public ArrayList<StickerItem> getItems() {
        return items;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFilter(FilterConfig filter) {
        this.filter = filter;
    }

    /**
     * The pair holds boxed Integers, so reading it unboxes them, which throws if either value is
     * null.
     */
    public void setDimensions(Pair<Integer, Integer> dimensions) {
        this.dimensions = dimensions;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    public void setItems(ArrayList<StickerItem> items) {
        this.items = items;
    }
}
