/*
 * Holds a successful response body; the two-argument constructor ignores linkHeader.
 */
package com.telmetor.api

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>() {
    constructor(body: T, linkHeader: String?) : this(body)
}
