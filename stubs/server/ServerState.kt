// Stand-in for the app's own server (com.telmetor.api), which cannot be had: its data, kept in
// memory, and the answers of its endpoints. Sign-in and payment are not served: a user becomes
// paid only through GifApiServer.setUserVip, and redeeming a code or claiming a reward gives no VIP.
package server

import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

internal class ServerState {

    class User(val id: String, val inviteCode: String, val token: String) {
        var boundInviteCode: String? = null
        var boundAt = 0L
        var permanent = false
        // seconds since the epoch
        var expireTime = 0L
        val rewards = mutableListOf<Reward>()
    }

    // One per user who bound the owner's invite code; claiming turns it into a coupon.
    class Reward(val inviteeId: String, val time: Long) {
        var couponCode: String? = null
    }

    class Coupon(val code: String, val owner: String, val day: Int, val expireTime: Long, val label: String) {
        var usedBy: String? = null
        var usedAt = 0L
    }

    class Animation(val name: String, val text: String, val kind: String)

    class MemeGroup(val name: String, val memes: List<Int>)

    val users = linkedMapOf<String, User>()
    val coupons = linkedMapOf<String, Coupon>()
    val memeGroups = mutableListOf<MemeGroup>()
    val animations = mutableListOf<Animation>()
    val fontFiles: List<File> = ServerMedia.findFontFiles()
    private var nextInvite = 1001
    private var nextCoupon = 1

    init {
        seed()
    }

    fun seed() {
        users.clear()
        coupons.clear()
        memeGroups.clear()
        animations.clear()
        nextInvite = 1001
        nextCoupon = 1
        val now = nowSeconds()
        addUser("10001")
        addUser("10002")
        addUser("10003")
        // 10002 was invited by 10001, whose reward waits to be claimed.
        bind(users.getValue("10002"), users.getValue("10001").inviteCode)
        addCoupon("10001", "VIP-1001A", 7, now + 30 * DAY, "赠送")
        addCoupon("10001", "VIP-1001B", 3, now + 30 * DAY, "赠送")
        coupons.getValue("VIP-1001B").apply { usedBy = "10001"; usedAt = now - DAY }
        addCoupon("10001", "VIP-1001C", 3, now - DAY, "赠送")
        memeGroups += MemeGroup("弹跳小球", listOf(1, 2, 3))
        memeGroups += MemeGroup("彩色小球", listOf(4, 5))
        animations += Animation("淡入", "GIF助手", "fade")
        animations += Animation("放大", "GIF助手", "scale")
        animations += Animation("滑入", "GIF助手", "slide")
    }

    fun addUser(userId: String): User {
        val user = User(userId, "INV-" + nextInvite++, "token-$userId-" + System.nanoTime())
        users[userId] = user
        return user
    }

    fun addCoupon(userId: String, code: String, day: Int, expireTime: Long, label: String) {
        coupons[code] = Coupon(code, userId, day, expireTime, label)
    }

    fun status(coupon: Coupon): String = when {
        coupon.usedBy != null -> "used"
        coupon.expireTime < nowSeconds() -> "expired"
        else -> "available"
    }

    fun purchased(user: User) = user.permanent || user.expireTime > nowSeconds()

    fun bind(user: User, code: String) {
        val inviter = users.values.first { it.inviteCode == code }
        user.boundInviteCode = code
        user.boundAt = nowSeconds()
        inviter.rewards += Reward(user.id, user.boundAt)
    }

    // Callers name the user in different fields: user_id, userId, uid, or wxid on the coupon calls.
    private fun userIdOf(req: JsonObject) = req.str("userId") ?: req.str("uid") ?: req.str("user_id") ?: req.str("wxid")

    // The invitation screen sends the user's token (from user/info) in userId.
    private fun userOf(req: JsonObject) = userIdOf(req)?.let { id -> users[id] ?: users.values.firstOrNull { it.token == id } }

    /**
     * The answer to a POST on [path]: the HTTP status and the JSON fields. [base] is the server's
     * base URL, for the links to its files.
     */
    fun answer(path: String, req: JsonObject, base: String): Pair<Int, Map<String, Any?>> = when (path) {
        "/app/config" -> 200 to appConfig(base)
        "/user/info" -> 200 to userInfo(req)
        "/user/delete" -> 200 to deleteUser(req)
        "/wechat/login" -> 403 to fail(1, "微信登录不可用")
        "/wechat/prepayment" -> 200 to linkedMapOf("code" to 1, "message" to "支付不可用，未支付", "purchased" to false)
        "/meme/data" -> 200 to ok("data" to memeData(base))
        "/animation/data" -> 200 to ok("animations" to animations.indices.map { animationItem(it, base) })
        "/user/invitation" -> 200 to bindInvitation(req)
        "/user/invitation/check" -> 200 to checkInvitation(req)
        "/user/invitation/reward" -> 200 to claimRewards(req)
        "/user/invitation/page" -> 200 to invitationPage(req)
        "/user/coupon/check" -> 200 to checkCoupon(req)
        "/user/coupon/list" -> 200 to listCoupons(req)
        "/user/coupon/redeem" -> 200 to redeemCoupon(req)
        else -> 404 to fail(404, "no such endpoint: $path")
    }

    private fun appConfig(base: String) = ok(
        "config" to linkedMapOf(
            "appId" to "wx0000000000000000",
            "appSecret" to "stand-in",
            "shareText" to "GIF助手VIP{DAY}日兑换码：{CODE}",
        ),
        "fonts" to fontFiles.mapIndexed { i, file ->
            linkedMapOf(
                "url" to base + "files/font/" + file.name,
                "fontUrl" to base + "files/font/" + file.nameWithoutExtension + ".png",
                "previewUrl" to base + "files/font/" + file.nameWithoutExtension + ".png",
                "isNetwork" to true,
                // the first font is free, the others are shown locked
                "isUnlocked" to (i == 0),
            )
        },
    )

    private fun userInfo(req: JsonObject): Map<String, Any?> {
        val user = userOf(req) ?: return fail(1, "用户不存在")
        return ok(
            "userId" to user.id,
            "token" to user.token,
            "purchased" to purchased(user),
            "permanent" to user.permanent,
            "expireTime" to user.expireTime,
        )
    }

    private fun deleteUser(req: JsonObject): Map<String, Any?> {
        val user = userOf(req) ?: return fail(1, "用户不存在")
        users.remove(user.id)
        coupons.values.removeIf { it.owner == user.id }
        return ok("message" to "账号已注销")
    }

    private fun memeData(base: String) = memeGroups.map { group ->
        val memes = group.memes.map { n ->
            val size = memeSize(n)
            linkedMapOf("url" to base + "files/meme/$n.gif", "width" to size, "height" to size, "size" to memeBytes(n).size)
        }
        linkedMapOf("name" to group.name, "coverUrl" to memes.first()["url"], "memes" to memes)
    }

    private val memeCache = mutableMapOf<Int, ByteArray>()

    fun memeSize(n: Int) = 96 + (n % 3) * 32

    fun memeBytes(n: Int): ByteArray = memeCache.getOrPut(n) { ServerMedia.memeGif(n, memeSize(n), 12) }

    // In the shape of app.media.AnimationItem: info { url, text }.
    private fun animationItem(i: Int, base: String) =
        linkedMapOf("info" to linkedMapOf("url" to base + "files/animation/$i.json", "text" to animations[i].text))

    fun animationJson(i: Int): String {
        val animation = animations[i]
        return ServerMedia.lottieText(animation.name, animation.text, animation.kind, 400, 200)
    }

    // Why binding [code] for [user] is refused, or null when it may be bound.
    private fun bindRefusal(user: User?, code: String?): Map<String, Any?>? = when {
        user == null -> fail(1, "用户不存在")
        code.isNullOrBlank() -> fail(2, "邀请码为空")
        user.boundInviteCode != null -> fail(3, "已绑定过邀请码")
        code == user.inviteCode -> fail(4, "不能绑定自己的邀请码")
        users.values.none { it.inviteCode == code } -> fail(5, "邀请码不存在")
        else -> null
    }

    private fun bindInvitation(req: JsonObject): Map<String, Any?> {
        val user = userOf(req)
        val code = req.str("boundInviteCode") ?: req.str("inviteCode")
        bindRefusal(user, code)?.let { return it }
        bind(user!!, code!!)
        return ok("message" to "绑定成功")
    }

    private fun checkInvitation(req: JsonObject): Map<String, Any?> =
        bindRefusal(userOf(req), req.str("boundInviteCode") ?: req.str("inviteCode")) ?: ok("message" to "邀请码可绑定")

    private fun claimable(user: User): Int {
        val pending = user.rewards.count { it.couponCode == null }
        val claimed = user.rewards.size - pending
        return minOf(pending, REWARD_LIMIT - claimed)
    }

    private fun claimRewards(req: JsonObject): Map<String, Any?> {
        val user = userOf(req) ?: return fail(1, "用户不存在")
        val n = claimable(user)
        if (n == 0) {
            return fail(2, "暂无可领取的奖励") + pageFields(user, null)
        }
        val now = nowSeconds()
        user.rewards.filter { it.couponCode == null }.take(n).forEach {
            val code = "VIP-R%05d".format(nextCoupon++)
            addCoupon(user.id, code, REWARD_DAYS, now + 30 * DAY, "邀请奖励")
            it.couponCode = code
        }
        return ok("message" to "领取成功，兑换码已放入我的兑换码") + pageFields(user, null)
    }

    private fun invitationPage(req: JsonObject): Map<String, Any?> {
        val rpage = req.int("rpage")
        val user = userOf(req)
        if (user == null) {
            // The reward list pages are asked for by page number alone, which names no user.
            return if (rpage != null) ok("rewards" to emptyList<Any>()) else fail(1, "用户不存在")
        }
        return ok() + pageFields(user, rpage)
    }

    private fun pageFields(user: User, rpage: Int?): Map<String, Any?> {
        val claimed = user.rewards.count { it.couponCode != null }
        val records = user.rewards.map {
            linkedMapOf(
                "name" to "邀请 ${it.inviteeId}",
                "description" to if (it.couponCode != null) "已领取 VIP${REWARD_DAYS}天兑换码 ${it.couponCode}" else "待领取 VIP${REWARD_DAYS}天兑换码",
            )
        }
        val fields = linkedMapOf<String, Any?>(
            "count" to claimable(user),
            "reward" to claimed,
            "remaining" to REWARD_LIMIT - claimed,
            "claimableCount" to claimable(user),
            "pendingCount" to user.rewards.size - claimed,
            "inviteeCount" to user.rewards.size,
            "inviteCode" to user.boundInviteCode,
            "isBound" to (user.boundInviteCode != null),
            "tipText" to "邀请你使用GIF助手，邀请码：${user.inviteCode}",
            "inviteeList" to linkedMapOf("items" to user.rewards.map {
                linkedMapOf("name" to it.inviteeId, "description" to "绑定于 " + date(it.time))
            }),
            "records" to records,
        )
        if (rpage != null) {
            fields["rewards"] = records.drop((rpage - 1) * PAGE_SIZE).take(PAGE_SIZE)
        }
        return fields
    }

    private fun codeOf(req: JsonObject) = req.str("code") ?: req.str("coupon")

    // Why [code] cannot be redeemed, or null when it can.
    private fun couponRefusal(code: String?): Map<String, Any?>? {
        val coupon = code?.let { coupons[it] } ?: return fail(1, "兑换码不存在")
        return when (status(coupon)) {
            "used" -> fail(2, "兑换码已使用")
            "expired" -> fail(3, "兑换码已过期")
            else -> null
        }
    }

    private fun checkCoupon(req: JsonObject): Map<String, Any?> =
        couponRefusal(codeOf(req)) ?: ok("message" to "兑换码可用")

    private fun listCoupons(req: JsonObject): Map<String, Any?> {
        val userId = userIdOf(req)
        val status = req.str("status") ?: "available"
        val page = req.int("page") ?: 1
        val mine = coupons.values.filter { it.owner == userId && status(it) == status }
        val items = mine.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { coupon ->
            val s = status(coupon)
            linkedMapOf(
                "code" to coupon.code,
                "title" to "VIP会员 ${coupon.day}天",
                "amount" to "${coupon.day}天",
                "label" to coupon.label,
                "expireDate" to date(coupon.expireTime),
                "expiry" to when (s) {
                    "used" -> "已于 ${date(coupon.usedAt)} 使用"
                    "expired" -> "已于 ${date(coupon.expireTime)} 过期"
                    else -> "有效期至 ${date(coupon.expireTime)}"
                },
                "status" to s,
                "value" to "VIP ${coupon.day}天",
                "day" to coupon.day,
            )
        }
        // total is the number of pages: the list asks for more while its page index is below it.
        return ok("items" to items, "total" to (mine.size + PAGE_SIZE - 1) / PAGE_SIZE)
    }

    private fun redeemCoupon(req: JsonObject): Map<String, Any?> {
        val user = userOf(req) ?: return fail(4, "用户不存在")
        val code = codeOf(req)
        couponRefusal(code)?.let { return it }
        val coupon = coupons.getValue(code!!)
        coupon.usedBy = user.id
        coupon.usedAt = nowSeconds()
        return ok("message" to "兑换码已核销")
    }

    companion object {
        const val DAY = 24 * 60 * 60L
        const val PAGE_SIZE = 10
        // VIP days named on a reward's coupon, and how many rewards one user can claim
        const val REWARD_DAYS = 3
        const val REWARD_LIMIT = 10

        fun nowSeconds() = System.currentTimeMillis() / 1000

        fun date(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd").format(Date(seconds * 1000))

        fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = linkedMapOf<String, Any?>("code" to 0, *fields)

        fun fail(code: Int, message: String): Map<String, Any?> = linkedMapOf("code" to code, "message" to message)

        private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

        private fun JsonObject.int(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt
    }
}
