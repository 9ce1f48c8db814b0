package com.telmetor.gifparser.component

import android.content.Context
import com.anythink.core.api.ATSDK

/**
 * Starts the third-party SDKs. Called only once the user has agreed to the privacy policy
 * (GifApplication at start when the agreement is stored, SplashAdActivity when it is given).
 */
class SdkInitializer private constructor() {

    fun init(context: Context) {
        // TopOn ad SDK: needed before any splash, banner or rewarded ad is loaded.
        ATSDK.init(context.applicationContext, TOPON_APP_ID, TOPON_APP_KEY)
    }

    companion object {
        private const val TOPON_APP_ID = "YOUR_TOPON_APP_ID"
        private const val TOPON_APP_KEY = "YOUR_TOPON_APP_KEY"

        @JvmStatic
        val instance: SdkInitializer by lazy { SdkInitializer() }
    }
}
