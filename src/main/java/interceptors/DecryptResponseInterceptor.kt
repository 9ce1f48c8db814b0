package interceptors

import com.telmetor.gifparser.util.CryptoUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Decrypts a response body written in the format of [CryptoUtils.encrypt]: it starts with "!!",
 * then IV, HMAC and cipher text. Other bodies, and bodies that do not decrypt, pass unchanged.
 */
class DecryptResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val contentType = body.contentType()
        val bytes = body.bytes()
        val isEncrypted = bytes.size > 2 && bytes[0] == '!'.code.toByte() && bytes[1] == '!'.code.toByte()
        val json = if (isEncrypted) CryptoUtils.decrypt(bytes.copyOfRange(2, bytes.size)) else null
        val newBody = if (json != null) {
            json.toResponseBody("application/json; charset=utf-8".toMediaType())
        } else {
            bytes.toResponseBody(contentType)
        }
        return response.newBuilder().body(newBody).build()
    }
}
