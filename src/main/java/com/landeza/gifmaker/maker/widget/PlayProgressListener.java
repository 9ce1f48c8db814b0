/*
 * Reports the current and total index, both of type T.
 */
package com.landeza.gifmaker.maker.widget;

public interface PlayProgressListener<T> {

    void onProgressChanged(T currentIndex, T totalIndex);
}
