/*
 * Declares an empty final class in the picker package with no members.
 */
package com.lorretec.picker;

public final class LoaderUtils {
}
