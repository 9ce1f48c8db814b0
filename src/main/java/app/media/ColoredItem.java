/*
 * Mutable holder for one item: a position given by left and top, a size, a title, an optional int
 * array, a color and a selection flag. Each field except selected has a getter and a setter.
 */
package app.media;

import android.graphics.Color;

public class ColoredItem {
    private int[] values;
    private int size;
    private int left;
    private int top;
    private int color;
    private String title;
    /**
     * Set only by the constructor that takes a boolean; there is no setter, so it stays false
     * otherwise.
     */
    private boolean selected = false;

    public int getSize() {
        return size;
    }

    public int[] getValues() {
        return values;
    }
    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ColoredItem(int left, int top, int size, String title) {
        // All three constructors start the color at Color.GRAY; only setColor changes it
        // afterwards.
        this.color = Color.GRAY;
        this.left = left;
        this.top = top;
        this.size = size;
        this.title = title;
    }

    public ColoredItem(int left, int top, int size, String title, boolean selected) {
        this.color = Color.GRAY;
        this.left = left;
        this.top = top;
        this.size = size;
        this.title = title;
        this.selected = selected;
    }

    /**
     * The only constructor that sets values; the other two leave it null, so callers of getValues
     * must handle null until setValues is called.
     */
    public ColoredItem(int[] values, int left, int top, int size, String title) {
        this.values = values;
        this.color = Color.GRAY;
        this.left = left;
        this.top = top;
        this.size = size;
        this.title = title;
    }
}
