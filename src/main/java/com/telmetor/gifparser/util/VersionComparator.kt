/*
 * Compares dot-separated numeric versions part by part, returning -1, 0 or 1.
 */
package com.telmetor.gifparser.util

import kotlin.math.max

object VersionComparator {
    fun compareVersions(versionName1: String, versionName2: String): Int {
        // Trailing empty parts are dropped, so "1.2." compares as "1.2".
        val parts1 = versionName1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val parts2 = versionName2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        val maxLength = max(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            // Missing parts count as zero, so "1.2" equals "1.2.0"; a non-numeric part makes toInt
            // throw NumberFormatException.
            val num1 = if (i < parts1.size) parts1[i].toInt() else 0
            val num2 = if (i < parts2.size) parts2[i].toInt() else 0

            // The first differing part decides: "1.10" beats "1.9" since 10 > 9.
            if (num1 < num2) {
                return -1
            } else if (num1 > num2) {
                return 1
            }
        }

        return 0
    }
}
