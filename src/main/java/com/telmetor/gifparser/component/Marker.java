/*
 * Declares an empty final class with no fields or methods.
 */
package com.telmetor.gifparser.component;

public final class Marker {
}
