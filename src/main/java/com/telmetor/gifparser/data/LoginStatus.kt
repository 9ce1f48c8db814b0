package com.telmetor.gifparser.data

/**
 * WeChat sign-in progress: LOGIN while the request is out, then SUCCESS or FAILED from the server.
 */
enum class LoginStatus {
    LOGIN,
    SUCCESS,
    FAILED
}
