package com.telmetor.api

/**
 * A successful response without a body (no body, or status 204).
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
