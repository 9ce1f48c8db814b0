/*
 * An empty final class with no members or behaviour.
 */
package com.landeza.gifmaker.maker.view;

public final class PlaceholderHolder {
}
