/*
 * Checked exception with no members, declared by BitmapVideoEncoder's prepareEncoder and run.
 */
package com.landeza.giftools.core;

public class SizeNotSupportException extends Exception {
}
