package redeem

/**
 * A redeem code as the coupon list returns it. It is also a [model.Coupon], so the same item
 * binds to the available, used and expired layouts.
 */
class Coupon(
    var status: String? = null,
    var value: String? = null,
    // VIP days the code gives
    var day: Int? = null,
) : model.Coupon()
