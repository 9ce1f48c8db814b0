package redeem

import app.media.AnimationItem
import com.telmetor.api.model.Font
import com.telmetor.api.model.MemeGroup

/**
 * The reply of every ApiService call. A reply fills the fields of its call and leaves the rest
 * null; code 0 means the server accepted the request, message says why not.
 */
data class ApiResponse(
    val code: Int? = null,
    val message: String? = null,
    // app/config
    val config: Config? = null,
    val fonts: List<Font>? = null,
    // user/info and wechat/login
    val userId: String? = null,
    val token: String? = null,
    val purchased: Boolean? = null,
    val permanent: Boolean? = null,
    // seconds since the epoch
    val expireTime: Int? = null,
    // meme/data
    val data: List<MemeGroup>? = null,
    // animation/data
    val animations: List<AnimationItem>? = null,
    // user/coupon/list
    val items: List<Coupon>? = null,
    val total: Int? = null,
    // user/invitation/*
    val inviteCode: String? = null,
    val isBound: Boolean? = null,
    val inviteeCount: Int? = null,
    val pendingCount: Int? = null,
    val claimableCount: Int? = null,
    val tipText: String? = null,
    val inviteeList: InviteeList? = null,
    val records: List<InviteReward>? = null,
    val rewards: List<InviteReward>? = null,
    val count: Int? = null,
    val reward: Int? = null,
    val remaining: Int? = null,
) {
    data class Config(
        val appId: String? = null,
        val appSecret: String? = null,
        // share template with {DAY} and {CODE}
        val shareText: String? = null,
    )

    data class InviteeList(
        val items: List<InviteReward>? = null,
    )
}
