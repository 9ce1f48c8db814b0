package redeem

/**
 * The body of every ApiService call. Each call fills only the fields it needs; Gson leaves the
 * null ones out of the JSON.
 */
data class ApiRequest(
    val user_id: String? = null,
    val userId: String? = null,
    val uid: String? = null,
    val wxid: String? = null,
    // WeChat sign-in answer (wechat/login), or a redeem code (user/coupon/*)
    val code: String? = null,
    val country: String? = null,
    val lang: String? = null,
    val state: String? = null,
    val page: Int? = null,
    val rpage: Int? = null,
    // coupon list: "available", "used" or "expired"
    val status: String? = null,
    val inviteCode: String? = null,
    val boundInviteCode: String? = null,
    val boundType: Int? = null,
    val coupon: String? = null,
)
