package model

/**
 * The fields of a coupon that the coupon list items show.
 */
open class Coupon(
    var title: String? = null,
    var amount: String? = null,
    var code: String? = null,
    var label: String? = null,
    var expireDate: String? = null,
    var expiry: String? = null,
)
