package com.telmetor.api

/**
 * A failed call: the error body, the status message or the exception message.
 */
data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
