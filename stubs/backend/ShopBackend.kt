// Stand-in for the shop's REST backend (api/v1/..., /storage/...): a local JDK HttpServer, data in memory from seed.json.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class ShopBackend private constructor(private val server: HttpServer) {

    val origin: String = "http://127.0.0.1:${server.address.port}"
    private val shop = Shop(origin)
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    private val routes: List<Pair<Regex, (Call) -> Any?>> = listOf(
        route("POST", "api/v1/auth/google") { shop.loginGoogle(it.json) },
        route("POST", "api/v1/auth/logout") { shop.logout(it.token!!) },
        route("GET", "api/v1/produk") { shop.listProduk(it.query) },
        route("GET", "api/v1/produk/(\\d+)") { shop.produkDetail(it.id) },
        route("GET", "api/v1/produk_kategori") { shop.kategori() },
        route("GET", "api/v1/store-status") { shop.storeStatus() },
        route("GET", "api/v1/order-statuses") { shop.orderStatuses() },
        route("GET", "api/v1/rekening") { shop.rekening(it.query["active"]) },
        route("GET", "api/v1/cart") { shop.cart(it.user) },
        route("POST", "api/v1/cart/items") { shop.addToCart(it.user, it.json) },
        route("PATCH", "api/v1/cart/items/(\\d+)") { shop.updateCartItem(it.user, it.id, it.json) },
        route("DELETE", "api/v1/cart/items/(\\d+)") { shop.deleteCartItem(it.user, it.id) },
        route("POST", "api/v1/checkout/from-cart") { shop.checkout(it.user, it.json) },
        route("POST", "api/v1/shipping/cost") { shop.shippingCost(it.json) },
        route("GET", "api/v1/orders") { shop.orders(it.user) },
        route("GET", "api/v1/orders/(\\d+)") { shop.orderDetail(it.user, it.id) },
        route("POST", "api/v1/orders/(\\d+)/payment/upload") { shop.uploadProof(it.user, it.id, it.part("bukti")) },
        route("POST", "api/v1/midtrans/(\\d+)/snap-token") { shop.snapToken(it.user, it.id) },
        route("POST", "api/v1/payments/midtrans/token") { shop.snapToken(it.user, it.json.long("id_pen") ?: 0) },
        route("GET", "api/v1/payments/midtrans/status") { shop.midtransStatus(it.user, it.query["id_pen"]?.toLongOrNull() ?: 0) },
        route("GET", "api/v1/member") { shop.account(it.user) },
        route("PATCH", "api/v1/member/profile") { shop.updateProfile(it.user, it.json) },
        route("GET", "api/v1/addresses") { shop.addresses(it.user) },
        route("POST", "api/v1/addresses") { shop.createAddress(it.user, it.json) },
        route("PATCH", "api/v1/addresses/(\\d+)") { shop.updateAddress(it.user, it.id, it.json) },
        route("DELETE", "api/v1/addresses/(\\d+)") { shop.deleteAddress(it.user, it.id) },
        route("POST", "api/v1/addresses/(\\d+)/default") { shop.setDefaultAddress(it.user, it.id) },
        route("POST", "api/v1/update-fcm-token") { shop.updateFcmToken(it.user, it.json) },
        route("GET", "storage/foto_produk/([^/]+)") { shop.productImage(it.path[0]) },
        route("GET", "storage/bukti_bayar/([^/]+)") { shop.proofFile(it.path[0]) },
        route("GET", "snap/v2/vtweb/([^/]+)") { shop.snapPage(it.path[0]) },
    )

    private val publicPaths = setOf(
        "api/v1/auth/google", "api/v1/produk", "api/v1/produk_kategori", "api/v1/store-status",
        "api/v1/order-statuses", "api/v1/rekening"
    )

    init {
        server.createContext("/") { ex -> synchronized(shop) { handle(ex) } }
    }

    fun reset() = synchronized(shop) { shop.load() }

    fun stop() = server.stop(0)

    /** Tests only: finds or creates the member like a Google login and returns a bearer token for it. */
    fun tokenFor(email: String): String = synchronized(shop) { shop.tokenFor(email) }

    /** Tests only: the push token last stored for the member, or null. */
    fun fcmTokenOf(email: String): String? = synchronized(shop) { shop.fcmTokenOf(email) }

    /** Tests only: no request is answered until block returns. */
    fun <T> holding(block: () -> T): T = synchronized(shop) { block() }

    private fun route(method: String, pattern: String, action: (Call) -> Any?) =
        Regex("$method /$pattern") to action

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimEnd('/')
        val result: Any? = try {
            val key = "${ex.requestMethod} $path"
            val match = routes.firstNotNullOfOrNull { (re, action) -> re.matchEntire(key)?.let { it to action } }
                ?: throw HttpError(404, mapOf("success" to false, "message" to "Endpoint tidak ditemukan."))
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val user = token?.let { shop.userForToken(it) }
            val needsUser = path.startsWith("/api/") && path.removePrefix("/") !in publicPaths &&
                !path.startsWith("/api/v1/produk/")
            if (needsUser && user == null) throw HttpError(401, mapOf("message" to "Unauthenticated."))
            match.second(Call(ex, match.first.groupValues.drop(1), user, token))
        } catch (e: HttpError) {
            e
        }
        when (result) {
            is HttpError -> send(ex, result.status, "application/json", gson.toJson(result.body).toByteArray())
            is Reply -> send(ex, result.status, "application/json", gson.toJson(result.body).toByteArray())
            is Shop.Blob -> send(ex, 200, result.contentType, result.bytes)
            else -> send(ex, 200, "application/json", gson.toJson(result).toByteArray())
        }
    }

    private fun send(ex: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", contentType)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private class Call(ex: HttpExchange, val path: List<String>, private val authUser: Shop.User?, val token: String?) {
        val body: ByteArray = ex.requestBody.readBytes()
        val contentType: String? = ex.requestHeaders.getFirst("Content-Type")
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val user: Shop.User get() = authUser!!
        val id: Long get() = path[0].toLong()
        val json: JsonObject by lazy {
            val text = String(body, Charsets.UTF_8)
            if (text.isBlank()) JsonObject() else runCatching { JsonParser.parseString(text).asJsonObject }
                .getOrElse { throw HttpError(400, mapOf("success" to false, "message" to "JSON tidak valid.")) }
        }

        /** One part of a multipart/form-data body, or null when the body has no part of that name. */
        fun part(name: String): Shop.Blob? {
            val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"', ' ')
            if (boundary.isNullOrEmpty()) return null
            val text = String(body, Charsets.ISO_8859_1)
            for (chunk in text.split("--$boundary")) {
                val headerEnd = chunk.indexOf("\r\n\r\n")
                if (headerEnd < 0) continue
                val headers = chunk.substring(0, headerEnd)
                if (!headers.contains("name=\"$name\"")) continue
                val type = Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(headers)?.groupValues?.get(1)?.trim()
                val data = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
                return Shop.Blob(type ?: "application/octet-stream", data.toByteArray(Charsets.ISO_8859_1))
            }
            return null
        }
    }

    companion object {
        fun start(port: Int = 0): ShopBackend {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "shop-backend").apply { isDaemon = true } }
            return ShopBackend(server).also { server.start() }
        }
    }
}

/** A JSON answer with a status other than 200. */
class Reply(val status: Int, val body: Any?)

class HttpError(val status: Int, val body: Map<String, Any?>) : Exception()

fun JsonObject.field(vararg keys: String): JsonElement? =
    keys.firstNotNullOfOrNull { k -> get(k)?.takeUnless { it.isJsonNull } }

fun JsonObject.str(vararg keys: String): String? = field(*keys)?.let { if (it.isJsonPrimitive) it.asString else null }
fun JsonObject.num(vararg keys: String): Double? = str(*keys)?.trim()?.toDoubleOrNull()
fun JsonObject.long(vararg keys: String): Long? = num(*keys)?.toLong()
fun JsonObject.bool(vararg keys: String): Boolean? = str(*keys)?.trim()?.lowercase()?.let { it == "true" || it == "1" }

/** Starts the stand-in on the port given as the first argument (default 8080) and prints its origin. */
fun main(args: Array<String>) {
    val backend = ShopBackend.start(args.firstOrNull()?.toInt() ?: 8080)
    backend.reset()
    println(backend.origin)
}
