package interceptors

import com.telmetor.gifparser.util.CryptoUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Encrypts the request body with [CryptoUtils.encrypt] ("!!" + IV + HMAC + cipher text). A
 * request without a body, or a body that cannot be encrypted, goes out unchanged.
 */
class EncryptRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        val buffer = Buffer()
        body.writeTo(buffer)
        val encrypted = CryptoUtils.encrypt(buffer.readUtf8()) ?: return chain.proceed(request)
        val encryptedRequest = request.newBuilder()
            .method(request.method, encrypted.toRequestBody("application/octet-stream".toMediaType()))
            .build()
        return chain.proceed(encryptedRequest)
    }
}
