/*
 * Declares an empty final class that holds no members.
 */
package com.lorretec.picker;

public final class LoaderConstants {
}
