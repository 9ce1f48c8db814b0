/*
 * Builds the app's shared network objects: a lazily created ApiService backed by an OkHttp client
 * with an interceptor chain and 5-second limits, an IO coroutine scope, and a separate plain
 * OkHttpClient that FontManager uses for downloads.
 */
package com.telmetor.api

import interceptors.HeaderInterceptor
import interceptors.EncryptRequestInterceptor
import interceptors.DecryptResponseInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

private val httpClient: OkHttpClient = run {
    val httpLoggingInterceptor = HttpLoggingInterceptor()
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
    OkHttpClient.Builder().apply {
        // Added first, so logging sees each request before the later interceptors alter it and
        // each response after they process it.
        addInterceptor(httpLoggingInterceptor)
        addInterceptor(HeaderInterceptor())
        addInterceptor(EncryptRequestInterceptor())
        addInterceptor(DecryptResponseInterceptor())
        connectTimeout(5, TimeUnit.SECONDS)
        readTimeout(5, TimeUnit.SECONDS)
        writeTimeout(5, TimeUnit.SECONDS)
        callTimeout(5, TimeUnit.SECONDS) //call = connect + read + write
    }.build()
}

private val retrofit = Retrofit.Builder()
    .client(httpClient)
    .baseUrl(System.getProperty("gif.api.baseUrl", "https://api.media-service.example/"))
    .addConverterFactory(GsonConverterFactory.create())
    .build()
val apiService: ApiService by lazy {
    retrofit.create(ApiService::class.java)
}


val applicationScope = CoroutineScope(Dispatchers.IO)

val okHttpClient: OkHttpClient by lazy {
    OkHttpClient()
}
