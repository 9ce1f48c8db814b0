package com.telmetor.api

/**
 * The shared [ApiService] of GifApiService.kt, for callers that fetch it through a function.
 */
fun getApiService(): ApiService = apiService
