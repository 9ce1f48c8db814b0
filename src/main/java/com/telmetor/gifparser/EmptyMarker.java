/*
 * Declares an empty final class with no members or behavior.
 */
package com.telmetor.gifparser;

public final class EmptyMarker {
}
