/*
 * An empty final class with no members, state or behavior.
 */
package com.telmetor.gifparser.component.legacy;

public final class LegacyMarker {
}
