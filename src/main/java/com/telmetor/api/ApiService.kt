/*
 * Declares the Retrofit endpoints the app calls. Each one is a suspend POST that sends an
 * ApiRequest as the body and returns an ApiResponse, so callers must run it inside a coroutine and
 * handle any errors Retrofit throws. Together they cover animation and meme data, user and
 * invitation actions, coupons, app config and WeChat login and prepayment.
 */
package com.telmetor.api

import redeem.ApiRequest
import redeem.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL. The meme endpoint works the same way.
     */
    @POST("/animation/data")
    suspend fun getAnimationData(@Body request: ApiRequest):ApiResponse

    @POST("/meme/data")
    suspend fun getMemeData(@Body request: ApiRequest):ApiResponse

    @POST("user/delete")
    suspend fun deleteUser(@Body request: ApiRequest):ApiResponse

    @POST("user/invitation")
    suspend fun getInvitation(@Body request: ApiRequest):ApiResponse

    @POST("app/config")
    suspend fun getAppConfig(@Body request: ApiRequest):ApiResponse

    @POST("user/info")
    suspend fun getUserInfo(@Body request: ApiRequest):ApiResponse

    @POST("user/invitation/check")
    suspend fun checkInvitation(@Body request: ApiRequest):ApiResponse

    @POST("user/invitation/reward")
    suspend fun rewardInvitation(@Body request: ApiRequest):ApiResponse

    @POST("user/invitation/page")
    suspend fun getInvitationPage(@Body request: ApiRequest):ApiResponse

    @POST("wechat/login")
    suspend fun wechatLogin(@Body request: ApiRequest):ApiResponse

    @POST("user/coupon/check")
    suspend fun checkCoupon(@Body request: ApiRequest):ApiResponse

    @POST("user/coupon/list")
    suspend fun listCoupons(@Body request: ApiRequest):ApiResponse

    @POST("user/coupon/redeem")
    suspend fun redeemCoupon(@Body request: ApiRequest):ApiResponse

    @POST("wechat/prepayment")
    suspend fun createPrepayment(@Body request: ApiRequest):ApiResponse
}
