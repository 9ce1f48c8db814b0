package com.ad.topon.kt

/**
 * TopOn placement settings of the splash ad.
 */
object AdConfig {
    const val splashPlacementId = "YOUR_SPLASH_PLACEMENT_ID"

    /**
     * The fallback ad source config (JSON) the SDK uses when its own config cannot be fetched;
     * empty means none.
     */
    const val splashExtraParam = ""
}
