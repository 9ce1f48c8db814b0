// Stand-in for the app's own server (com.telmetor.api, base URL in GifApiService.kt), which cannot
// be had. A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the
// POST endpoints of com.telmetor.api.ApiService from state kept in memory, and serves the meme GIFs,
// Lottie text animations and fonts its answers link to. Request bodies come as JSON, or as "!!" +
// CryptoUtils.encrypt(JSON) from interceptors.EncryptRequestInterceptor; answers are plain JSON, which
// DecryptResponseInterceptor passes through. The app is pointed at it with the system property
// gif.api.baseUrl (set it to start() before the app first uses its API client).
// The methods below start() and stop() are for tests only: plain calls, not reachable over HTTP.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.telmetor.gifparser.util.CryptoUtils
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class GifApiServer @JvmOverloads constructor(private val port: Int = 0) {

    private val state = ServerState()
    private val gson = Gson()
    private val requests = mutableListOf<String>()
    private var http: HttpServer? = null
    private var baseUrl = ""

    /**
     * Starts serving and returns the base URL, "http://127.0.0.1:<port>/".
     */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val raw = exchange.requestBody.readBytes()
            synchronized(state) {
                when (exchange.requestMethod) {
                    "GET" -> serveFile(exchange, path)
                    "POST" -> {
                        val body = decode(raw)
                        requests += "$path $body"
                        val req = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
                        val (status, answer) = state.answer(path, req, baseUrl)
                        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())
                    }
                    else -> send(exchange, 405, "text/plain", "method not allowed".toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(exchange, 500, "text/plain", e.toString().toByteArray())
        }
    }

    // "!!" + IV + HMAC + cipher text from EncryptRequestInterceptor, or plain JSON when it sent the body
    // unchanged.
    private fun decode(raw: ByteArray): String =
        if (raw.size > 2 && raw[0] == '!'.code.toByte() && raw[1] == '!'.code.toByte()) {
            CryptoUtils.decrypt(raw.copyOfRange(2, raw.size)) ?: throw IllegalArgumentException("body does not decrypt")
        } else {
            String(raw, Charsets.UTF_8)
        }

    private fun serveFile(exchange: HttpExchange, path: String) {
        val name = path.substringAfterLast("/")
        val n = name.substringBefore(".").toIntOrNull()
        when {
            path.startsWith("/files/meme/") && n != null && name.endsWith(".gif") ->
                send(exchange, 200, "image/gif", state.memeBytes(n))
            path.startsWith("/files/animation/") && n != null && n in state.animations.indices ->
                send(exchange, 200, "application/json", state.animationJson(n).toByteArray())
            path.startsWith("/files/font/") && name.endsWith(".png") && state.fontFiles.any { it.nameWithoutExtension == name.removeSuffix(".png") } ->
                send(exchange, 200, "image/png", ServerMedia.fontPreview(state.fontFiles.first { it.nameWithoutExtension == name.removeSuffix(".png") }))
            path.startsWith("/files/font/") && state.fontFiles.any { it.name == name } ->
                send(exchange, 200, "font/ttf", state.fontFiles.first { it.name == name }.readBytes())
            else -> send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- test-only ----

    /** Drops all state and puts back the default data set (users 10001-10003, coupons, memes, animations). */
    fun reset() = synchronized(state) {
        state.seed()
        requests.clear()
    }

    /** Adds a user with no VIP and returns its new invite code ("INV-<n>"). */
    fun addUser(userId: String): String = synchronized(state) { state.addUser(userId).inviteCode }

    /** The only way a user becomes paid: a permanent VIP, or one until [expireTimeSeconds] (epoch seconds). */
    fun setUserVip(userId: String, permanent: Boolean, expireTimeSeconds: Long) = synchronized(state) {
        val user = state.users.getValue(userId)
        user.permanent = permanent
        user.expireTime = expireTimeSeconds
    }

    /** Gives [userId] a redeem code of [day] VIP days that expires at [expireTimeSeconds]. */
    fun addCoupon(userId: String, code: String, day: Int, expireTimeSeconds: Long) = synchronized(state) {
        state.addCoupon(userId, code, day, expireTimeSeconds, "赠送")
    }

    fun hasUser(userId: String): Boolean = synchronized(state) { state.users.containsKey(userId) }

    fun inviteCodeOf(userId: String): String = synchronized(state) { state.users.getValue(userId).inviteCode }

    /** [userId] binds [code], as the invitation screen's bind does. */
    fun bindInviteCode(userId: String, code: String) = synchronized(state) { state.bind(state.users.getValue(userId), code) }

    /** The invite code [userId] has bound, or null. */
    fun boundInviteCodeOf(userId: String): String? = synchronized(state) { state.users.getValue(userId).boundInviteCode }

    fun isPurchased(userId: String): Boolean = synchronized(state) { state.purchased(state.users.getValue(userId)) }

    /** The users who bound [userId]'s invite code, in order. */
    fun inviteesOf(userId: String): List<String> = synchronized(state) { state.users.getValue(userId).rewards.map { it.inviteeId } }

    /** How many of [userId]'s invitation rewards are claimed, and how many wait. */
    fun claimedRewardsOf(userId: String): Int = synchronized(state) { state.users.getValue(userId).rewards.count { it.couponCode != null } }

    fun pendingRewardsOf(userId: String): Int = synchronized(state) { state.users.getValue(userId).rewards.count { it.couponCode == null } }

    /** [userId]'s redeem codes with their status now: code to "available", "used" or "expired". */
    fun couponsOf(userId: String): Map<String, String> = synchronized(state) {
        state.coupons.values.filter { it.owner == userId }.associate { it.code to state.status(it) }
    }

    /** The status of one code, or null when there is no such code. */
    fun couponStatus(code: String): String? = synchronized(state) { state.coupons[code]?.let { state.status(it) } }

    /** Every API request received so far, as "<path> <JSON body>". */
    fun requests(): List<String> = synchronized(state) { requests.toList() }

    /** The font files the fonts of app/config serve. */
    fun fontFiles(): List<File> = state.fontFiles

    companion object {
        private var shared: GifApiServer? = null

        /**
         * One server for all tests in this class loader, started on the first call, with
         * gif.api.baseUrl pointed at it. The app reads that property once, when its API client is
         * first built, so tests that share a Robolectric sandbox must share the server too.
         */
        @JvmStatic
        @Synchronized
        fun shared(): GifApiServer {
            shared?.let { return it }
            // a local base URL already set (the build's setting) keeps its port
            val configured = System.getProperty("gif.api.baseUrl") ?: ""
            val port = Regex("^http://127\\.0\\.0\\.1:(\\d+)/$").find(configured)?.groupValues?.get(1)?.toInt() ?: 0
            val server = GifApiServer(port)
            System.setProperty("gif.api.baseUrl", server.start())
            shared = server
            return server
        }
    }
}
