/*
 * Declares an empty class with no members or behavior.
 */
package com.telmetor.gifparser.component

class ComponentMarker {
}
