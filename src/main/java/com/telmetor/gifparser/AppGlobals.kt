/*
 * Holds the process-wide Context and WeChat API handle, both assigned in GifApplication.
 */
package com.telmetor.gifparser

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI

// 全局保存变量
object AppGlobals {
lateinit var appContext: Context
lateinit var wxApi: IWXAPI
}
