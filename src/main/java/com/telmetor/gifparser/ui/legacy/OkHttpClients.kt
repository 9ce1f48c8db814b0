package com.telmetor.gifparser.ui.legacy

import com.telmetor.api.okHttpClient
import okhttp3.OkHttpClient

/**
 * The shared plain OkHttp client (no API interceptors) that font and file downloads use.
 */
fun getOkHttpClient(): OkHttpClient = okHttpClient
