/*
 * Declares a final class with no members, which nothing can subclass.
 */
package com.telmetor.gifparser.component;

public final class EmptyComponent {
}
