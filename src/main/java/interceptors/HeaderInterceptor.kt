package interceptors

import com.telmetor.gifparser.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's headers to every API request: who calls (package and version name) and which
 * build (version code).
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", "${BuildConfig.APPLICATION_ID}/${BuildConfig.VERSION_NAME}")
            .header("versionCode", BuildConfig.VERSION_CODE.toString())
            .build()
        return chain.proceed(request)
    }
}
