/*
 * Turns a Retrofit Response or a Throwable into one ApiResponse case: an empty result, a success,
 * or an error result carrying a message string.
 */
package com.telmetor.api

import retrofit2.Response

sealed class ApiResponse<T> {

    companion object {
        fun <T> fromError(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // Empty body
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body)
                }
            } else {
                // Reading errorBody() consumes it; if its text is null or empty, the HTTP status
                // message is used instead.
                val msg: String? = response.errorBody()?.string()
                val errorMsg =
                    if (msg.isNullOrEmpty()) { // 直接兼容msg为null 的情况
                        response.message()
                    } else msg
                ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
