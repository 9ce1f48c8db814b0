/*
 * Keeps app-wide config, user, login and purchase state in LiveData, backed by an MMKV key-value
 * cache under the keys "app_config" and "user_info". The load calls run on applicationScope and
 * fetch through apiService. They write each successful response to the cache as JSON and post it,
 * and on failure they post the cached copy instead. The synchronous getters read the LiveData
 * value first and fall back to decoding the cache, so they answer before any load has finished.
 * login posts its status and triggers loadUserInfo, while logout clears both the LiveData and the
 * cached user info.
 */
package com.telmetor.gifparser.data

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.telmetor.api.apiService
import com.telmetor.api.applicationScope
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import redeem.ApiRequest
import redeem.ApiResponse

object Repository {
    /**
     * Lazy, so the default MMKV instance is first obtained on the first cache read or write.
     */
    private val mmkvDelegate = lazy { MMKV.defaultMMKV()}
    val appConfig = MutableLiveData<ApiResponse>()
    val userInfo = MutableLiveData<ApiResponse?>()
    val loginStatus = MutableLiveData<LoginStatus>()
    val purchaseState = MutableLiveData<Int>()
    private val mmkv
        get() = mmkvDelegate.value

    /**
     * Yields null when parsing throws, since the exception is caught; reified T supplies the class
     * to Gson.
     */
    private inline fun <reified T> decodeCache(key: String): T? {
        val json = mmkv.decodeString(key)
        return try {
            GsonUtils.fromJson(json, T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // Runs the call and caches its JSON under cacheKey; on failure falls back to the cached copy if readFromCache.
    private suspend inline fun <reified T> fetchNetworkBoundResource(
        cacheKey: String,
        readFromCache: Boolean = true,
        createCall: suspend () -> T
    ): Result<T> {
        // runCatching yields either a success or a failure, so exactly one callback assigns result
        // and the !! at the end sees a value.
        var result: Result<T>? = null
        runCatching { createCall.invoke() }
            .onSuccess {
                GsonUtils.toJson(it)
                    .apply {
                        Logger.d("fetchNetworkBoundResource: $this")
                        // The cache is only overwritten after a successful call, so a failed call
                        // leaves the last good copy in place.
                        mmkv.encode(cacheKey, this)
                    }
                result = Result.success(it)
            }.onFailure {
                // For example, if getAppConfig throws and "app_config" holds earlier JSON, the
                // caller gets a success with the cached object; if the cache is empty or does not
                // parse to a non-null value, the original network error is returned.
                result = if (readFromCache) {
                    val json = mmkv.decodeString(cacheKey)
                    try {
                        GsonUtils.fromJson(json, T::class.java)
                            ?.let { cached -> Result.success(cached) }
                            ?: Result.failure(it)
                    } catch (e: Exception) {
                        Result.failure(it)
                    }
                } else {
                    Result.failure(it)
                }
            }
        return result!!
    }

    fun isLoggedIn():Boolean {
        // Returns false when neither the LiveData nor the cache holds user info.
        val userInfoValue = userInfo.value ?: decodeCache<ApiResponse>("user_info") ?: return false
        // expireTime is in seconds
        return (userInfoValue.permanent ?: false) || ((userInfoValue.expireTime?:0).toLong() * 1000L >= System.currentTimeMillis())
    }
    fun loadAppConfig() {
        applicationScope.launch {
            val response = fetchNetworkBoundResource(
                cacheKey = "app_config"
            ) {
                apiService.getAppConfig(ApiRequest())
            }
            // On failure with no usable cache, nothing is posted and appConfig keeps its previous
            // value.
            if (response.isSuccess) {
                appConfig.postValue(response.getOrThrow())
            }
        }
    }

    fun loadUserInfo(userId: String? = null) {
        val currentUserId = userId ?: getCurrentUserId()
        // Without an id from the argument, the LiveData or the cache, no request is made.
        if (currentUserId == null) return

        applicationScope.launch {
            val response = fetchNetworkBoundResource(
                cacheKey = "user_info"
            ) {
                apiService.getUserInfo(
                    ApiRequest(user_id = currentUserId)
                )
            }
            if (response.isSuccess) {
                userInfo.postValue(response.getOrThrow())
            }
        }
    }

    fun login(authResp: SendAuth.Resp) {
        applicationScope.launch {
            val response = runCatching {
                apiService.wechatLogin(
                    ApiRequest(
                        code =  authResp.code,
                        country =  authResp.country,
                        lang =  authResp.lang,
                        state =  authResp.state
                    )
                )
            }
            if (response.isSuccess) {
                // loadUserInfo launches its own coroutine, so SUCCESS is posted before the user
                // info arrives.
                loadUserInfo(response.getOrThrow().userId)
                loginStatus.postValue(LoginStatus.SUCCESS)
            }
            if (response.isFailure) {
                loginStatus.postValue(LoginStatus.FAILED)
            }
        }
    }

    fun logout(onLogoutSuccess: () -> Unit) {
        // postValue applies later on the main thread, while the cache entry is removed inside the
        // coroutine before the callback runs.
        userInfo.postValue(null)
        applicationScope.launch {
            mmkv.remove("user_info")
            onLogoutSuccess.invoke()
        }
    }

    /**
     * A null purchased in the LiveData value also falls through to the cached copy, and then to
     * false.
     */
    fun isPurchased():Boolean{
        return userInfo.value?.purchased
            ?: decodeCache<ApiResponse>("user_info")
                ?.purchased
            ?: false
    }
    /**
     * Tries the live config and then the cached one; if neither has a value, the literal string
     * below is returned.
     */
    fun getAppSecret(): String {
        return appConfig.value?.config?.appSecret ?:
        decodeCache<ApiResponse>("app_config")
            ?.config
            ?.appSecret
        ?: return "YOUR_APP_SECRET"
    }

    fun getAppId(): String {
        return appConfig.value?.config?.appId ?:
        decodeCache<ApiResponse>("app_config")
            ?.config
            ?.appId
            ?: return "YOUR_APP_ID"
    }

    /**
     * Returns null when neither source holds a user, which makes loadUserInfo return without a
     * request.
     */
    fun getCurrentUserId(): String? {
        return userInfo.value?.userId
            ?: decodeCache<ApiResponse>("user_info")?.userId
    }
}
