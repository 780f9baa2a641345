// Stand-in for the shop backend's data and rules (members, catalogue, carts, orders, payments), kept in memory.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvodor.minimarket.AppConfig
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class Shop(private val origin: String) {

    class Blob(val contentType: String, val bytes: ByteArray)

    class User(val id: Long, val email: String, var name: String, val active: Boolean, val createdAt: Instant) {
        var phone: String? = null
        var updatedAt: Instant = createdAt
        var fcmToken: String? = null
    }

    class Address(val id: Long, val userId: Long, val createdAt: Instant) {
        var penerima: String? = null
        var alamat: String = ""
        var detail: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var isDefault = false
        var updatedAt: Instant = createdAt
    }

    class Product(
        val id: Long, val kategori: Long, val name: String, val harga: Double, val hargaPromo: Double?,
        val promoEnd: LocalDate?, var stock: Int, var sold: Int, val detail: String?, val status: Int, val createdAt: Instant
    ) {
        val promoActive: Boolean get() = hargaPromo != null && hargaPromo < harga && promoEnd != null && !LocalDate.now(WIB).isAfter(promoEnd)
        val price: Double get() = if (promoActive) hargaPromo!! else harga
        val foto: String get() = "produk-$id.png"
    }

    class CartItem(val id: Long, val cartId: Long, val productId: Long, var qty: Int, var price: Double)

    class Cart(val id: Long, val userId: Long) {
        val items = mutableListOf<CartItem>()
    }

    class OrderItem(val id: Long, val productId: Long, val qty: Int, val price: Double)

    class Payment(val id: Long, val metode: String, val amount: Double, val refno: String) {
        var statusId = 1L
        var proofUrl: String? = null
        var uploadCount = 0
        var uploadedAt: Instant? = null
        var paymentType: String? = null
        var bank: String? = null
        var vaNumber: String? = null
        var snapToken: String? = null
    }

    class Order(
        val id: Long, val userId: Long, val items: List<OrderItem>, val bruto: Double, val diskon: Double, val ongkir: Double,
        val delivery: String, val shippingPayload: String?, val note: String?, val createdAt: Instant, val deadline: Instant,
        var statusId: Long, val payment: Payment
    )

    private var seed = JsonObject()
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, Long>()
    private val addresses = mutableListOf<Address>()
    private val products = mutableListOf<Product>()
    private val carts = mutableListOf<Cart>()
    private val orders = mutableListOf<Order>()
    private val proofs = mutableMapOf<String, Blob>()
    private val images = mutableMapOf<Long, ByteArray>()
    private var lastId = 0L
    private val store get() = seed.getAsJsonObject("toko")

    init {
        load()
    }

    /** Back to the seed data: members, carts, orders, addresses and tokens made since are dropped. */
    fun load() {
        seed = javaClass.getResourceAsStream("/backend/seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        listOf(users, addresses, products, carts, orders).forEach { it.clear() }
        tokens.clear()
        proofs.clear()
        lastId = 0
        val now = Instant.now()
        for (e in seed.getAsJsonArray("produk")) {
            val p = e.asJsonObject
            val id = p.long("id_pro")!!
            products += Product(
                id, p.long("id_prokat")!!, p.str("nm_pro")!!, p.num("harga")!!, p.num("harga_promo"),
                p.long("promo_hari")?.let { LocalDate.now(WIB).plusDays(it) }, p.long("stok")!!.toInt(),
                p.long("terjual")!!.toInt(), p.str("detail"), p.long("status")?.toInt() ?: 1, now.minus(Duration.ofDays(60 - id))
            )
        }
        for (e in seed.getAsJsonArray("akun")) {
            val a = e.asJsonObject
            val user = User(++lastId, a.str("email")!!, a.str("nama")!!, a.bool("aktif") != false, now.minus(Duration.ofDays(30)))
            user.phone = a.str("nohp")
            users += user
            for (ad in a.getAsJsonArray("alamat")) saveAddress(user, null, ad.asJsonObject)
        }
        for (e in seed.getAsJsonArray("pesanan")) {
            val o = e.asJsonObject
            val user = users.first { it.email == o.str("email") }
            val lines = o.getAsJsonArray("items").map { it.asJsonObject.let { i -> product(i.long("id_pro")!!) to i.long("qty")!!.toInt() } }
            val order = createOrder(user, lines, o.str("metode")!!, o.str("metode_pengiriman")!!, 0.0, null, null,
                now.minus(Duration.ofHours(o.long("jam_lalu")!!)))
            order.statusId = o.long("id_stapes")!!
            order.payment.statusId = o.long("id_stapem")!!
            // Seeded Midtrans payments that are marked paid get a made-up BCA virtual account
            // number built from the order id: for example, order 1002 gives 12345001002. Midtrans
            // assigns these numbers itself; it does not derive them from the order.
            if (order.payment.statusId == 2L && order.payment.metode == "midtrans") {
                order.payment.paymentType = "bank_transfer"
                order.payment.bank = "bca"
                order.payment.vaNumber = "12345" + order.id.toString().padStart(6, '0')
            }
        }
    }

    // ── Auth ────────────────────────────────────────────────────────

    fun userForToken(token: String): User? = tokens[token]?.let { id -> users.first { it.id == id } }

    fun tokenFor(email: String): String = issueToken(findOrCreateUser(email, email.substringBefore('@')))

    fun fcmTokenOf(email: String): String? = users.firstOrNull { it.email.equals(email, ignoreCase = true) }?.fcmToken

    private fun findOrCreateUser(email: String, name: String): User =
        users.firstOrNull { it.email.equals(email, ignoreCase = true) }
            ?: User(++lastId, email.lowercase(), name, true, Instant.now()).also { users += it }

    private fun issueToken(user: User): String = "${user.id}|${UUID.randomUUID()}".also { tokens[it] = user.id }

    /**
     * Reads the ID token by Base64url-decoding its second dot-separated segment and checks only
     * its aud claim against AppConfig.GOOGLE_CLIENT_ID. Unlike Google's ID-token verification, it
     * does not check the signature, issuer or expiry. So any token with a matching aud and an
     * email claim logs in, and an email it has not seen before gets a new active member.
     */
    fun loginGoogle(body: JsonObject): Any {
        val idToken = body.str("id_token", "idToken", "token", "credential")
            ?: fail(422, "ID token Google wajib dikirim.", "id_token")
        val payload = runCatching {
            val parts = idToken.split('.')
            require(parts.size >= 2)
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')))).asJsonObject
        }.getOrNull() ?: fail(401, "Token Google tidak valid.")
        if (payload.str("aud") != AppConfig.GOOGLE_CLIENT_ID) fail(401, "Token Google bukan untuk aplikasi ini.")
        val email = payload.str("email")?.trim()?.takeIf { it.contains('@') }
            ?: fail(422, "Token Google tidak memuat email.", "email")
        val user = findOrCreateUser(email, payload.str("name")?.takeIf { it.isNotBlank() } ?: email.substringBefore('@'))
        if (!user.active) fail(403, "Akun Anda dinonaktifkan. Silakan hubungi admin toko.")
        return mapOf("success" to true, "token" to issueToken(user), "user" to mapOf("id" to user.id, "name" to user.name, "email" to user.email))
    }

    fun logout(token: String): Any {
        tokens.remove(token)
        return ok("Berhasil keluar.")
    }

    // ── Catalogue ───────────────────────────────────────────────────

    private fun product(id: Long): Product = products.firstOrNull { it.id == id } ?: fail(404, "Produk tidak ditemukan.")

    fun listProduk(q: Map<String, String>): Any {
        val page = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val perPage = q["per_page"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        val kategori = q["prokat"]?.toLongOrNull()
        val keyword = q["q"]?.trim().orEmpty()
        var list = products.filter {
            it.status == 1 && (kategori == null || it.kategori == kategori) &&
                it.name.contains(keyword, ignoreCase = true) && (q["is_promo"] != "1" || it.promoActive)
        }
        list = when (q["sort"]) {
            "best_seller" -> list.sortedByDescending { it.sold }
            "price_asc" -> list.sortedBy { it.price }
            "price_desc" -> list.sortedByDescending { it.price }
            "latest" -> list.sortedByDescending { it.createdAt }
            else -> list
        }
        val from = (page - 1) * perPage
        val next = if (from + perPage < list.size) {
            val params = q + mapOf("page" to "${page + 1}", "per_page" to "$perPage")
            "$origin/api/v1/produk?" + params.entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
        } else null
        return mapOf(
            "current_page" to page, "per_page" to perPage, "total" to list.size,
            "data" to list.drop(from).take(perPage).map(::produkJson), "next_page_url" to next
        )
    }

    fun produkDetail(id: Long): Any = produkJson(product(id))

    fun kategori(): Any = seed.getAsJsonArray("kategori")

    private fun produkJson(p: Product): Map<String, Any?> = mapOf(
        "id_pro" to p.id, "id_prokat" to p.kategori, "nm_pro" to p.name, "stok_pro" to p.stock, "foto_pro" to p.foto,
        "detail_pro" to p.detail, "status_pro" to p.status, "user_id" to 1, "created_at" to stamp(p.createdAt),
        "updated_at" to stamp(p.createdAt), "harga_tampil" to p.price, "harga_saat_ini" to p.price, "harga_normal" to p.harga,
        "harga_promo" to p.hargaPromo.takeIf { p.promoActive }, "is_promo" to p.promoActive,
        "tgl_selesai_promo" to p.promoEnd?.takeIf { p.promoActive }?.toString(),
        "promo_akhir_indo" to p.promoEnd?.takeIf { p.promoActive }?.let { "${it.dayOfMonth} ${BULAN[it.monthValue - 1]} ${it.year}" },
        "diskon_persen" to if (p.promoActive) ((p.harga - p.price) / p.harga * 100).roundToInt() else 0,
        "potongan_harga" to p.harga - p.price
    )

    fun productImage(name: String): Blob {
        val p = products.firstOrNull { it.foto == name } ?: fail(404, "Gambar tidak ditemukan.")
        val bytes = images.getOrPut(p.id) {
            val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            val g = img.createGraphics()
            g.color = Color.getHSBColor((p.name.hashCode() and 0xffff) / 65535f, 0.45f, 0.85f)
            g.fillRect(0, 0, 96, 96)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }
        return Blob("image/png", bytes)
    }

    fun storeStatus(): Any {
        val open = store.bool("buka") == true
        return mapOf("is_open" to open, "message" to if (open) "Toko sedang buka." else "Toko sedang tutup. Pesanan baru belum dapat diproses.")
    }

    fun orderStatuses(): Any = mapOf(
        "success" to true,
        "statuses" to seed.getAsJsonArray("status_pesanan").map { it.asJsonObject.also { s -> s.addProperty("nama_status", s.str("nm_stapes")) } }
    )

    fun rekening(active: String?): Any = mapOf(
        "success" to true,
        "rekenings" to seed.getAsJsonArray("rekening").map { it.asJsonObject }
            .filter { active != "1" || it.bool("aktif") == true }
            .map { r -> JsonObject().also { o -> r.entrySet().filter { it.key != "aktif" }.forEach { (k, v) -> o.add(k, v) } } }
    )

    // ── Cart ────────────────────────────────────────────────────────

    private fun cartOf(user: User): Cart = carts.firstOrNull { it.userId == user.id } ?: Cart(++lastId, user.id).also { carts += it }

    private fun cartItem(user: User, id: Long): CartItem =
        cartOf(user).items.firstOrNull { it.id == id } ?: fail(404, "Item keranjang tidak ditemukan.")

    private fun totalQty(user: User) = cartOf(user).items.sumOf { it.qty }

    private fun cartItemJson(i: CartItem): Map<String, Any?> {
        val p = product(i.productId)
        return mapOf(
            "id_krjitem" to i.id, "id_krj" to i.cartId, "id_pro" to i.productId, "jmlh" to i.qty, "harga_snapshot" to i.price,
            "subtotal_snapshot" to i.price * i.qty,
            "produk" to mapOf("id_pro" to p.id, "nm_pro" to p.name, "foto_pro" to p.foto, "stok_pro" to p.stock)
        )
    }

    fun cart(user: User): Any {
        val cart = cartOf(user)
        return mapOf("success" to true, "cart" to mapOf("id_krj" to cart.id, "status_krj" to "open", "items" to cart.items.map(::cartItemJson)))
    }

    fun addToCart(user: User, body: JsonObject): Any {
        val p = product(body.long("id_pro") ?: fail(422, "Produk wajib dipilih.", "id_pro"))
        val qty = body.long("qty")?.toInt() ?: 1
        if (qty < 1) fail(422, "Jumlah minimal 1.", "qty")
        if (p.status != 1) fail(422, "Produk tidak dijual lagi.")
        if (p.stock <= 0) fail(422, "Stok ${p.name} habis.")
        val cart = cartOf(user)
        val item = cart.items.firstOrNull { it.productId == p.id }
        val have = item?.qty ?: 0
        if (have >= p.stock) fail(422, "Jumlah ${p.name} di keranjang sudah mencapai stok (${p.stock}).")
        val applied = (have + qty).coerceAtMost(p.stock)
        if (item == null) cart.items += CartItem(++lastId, cart.id, p.id, applied, p.price) else {
            item.qty = applied
            item.price = p.price
        }
        val message = if (applied < have + qty) "Stok terbatas, jumlah ${p.name} disesuaikan menjadi $applied." else "Produk ditambahkan ke keranjang."
        return mapOf("success" to true, "message" to message, "total_qty" to totalQty(user))
    }

    fun updateCartItem(user: User, id: Long, body: JsonObject): Any {
        val item = cartItem(user, id)
        val wanted = body.long("qty")?.toInt() ?: fail(422, "Jumlah wajib diisi.", "qty")
        val p = product(item.productId)
        if (wanted <= 0) {
            cartOf(user).items.remove(item)
            return mapOf("success" to true, "message" to "Item dihapus dari keranjang.", "applied_qty" to 0, "stock" to p.stock,
                "total_qty" to totalQty(user), "item" to null)
        }
        if (p.stock <= 0) fail(422, "Stok ${p.name} habis.")
        item.qty = wanted.coerceAtMost(p.stock)
        val message = if (item.qty < wanted) "Stok tersisa ${p.stock}, jumlah disesuaikan." else "Jumlah diperbarui."
        return mapOf("success" to true, "message" to message, "applied_qty" to item.qty, "stock" to p.stock,
            "total_qty" to totalQty(user), "item" to cartItemJson(item))
    }

    fun deleteCartItem(user: User, id: Long): Any {
        cartOf(user).items.remove(cartItem(user, id))
        return ok("Item dihapus dari keranjang.")
    }

    // ── Shipping and checkout ───────────────────────────────────────

    private fun distanceKm(lat: Double, lon: Double): Double {
        val r = Math.toRadians(1.0)
        val sLat = store.num("lat")!!
        val sLon = store.num("lon")!!
        val h = sin((lat - sLat) * r / 2).pow(2) + cos(sLat * r) * cos(lat * r) * sin((lon - sLon) * r / 2).pow(2)
        return (2 * 6371.0 * asin(sqrt(h)) * 100).roundToInt() / 100.0
    }

    private fun fee(distance: Double) = maxOf(store.num("ongkir_minimum")!!, ceil(distance) * store.num("ongkir_per_km")!!)

    fun shippingCost(body: JsonObject): Any {
        if (body.str("shipping_method") != "gosend") fail(422, "Metode pengiriman tidak dikenal.", "shipping_method")
        val lat = body.num("shipping_lat") ?: fail(422, "Lokasi pengiriman wajib diisi.", "shipping_lat")
        val lon = body.num("shipping_lon") ?: fail(422, "Lokasi pengiriman wajib diisi.", "shipping_lon")
        val distance = distanceKm(lat, lon)
        val radius = store.num("radius_km")!!
        if (distance > radius) {
            return mapOf("success" to true, "message" to "Lokasi di luar jangkauan pengiriman (maksimal ${radius.roundToInt()} km).",
                "in_coverage" to false, "distance_km" to distance, "radius_km" to radius, "fee" to null, "options" to emptyList<Any>())
        }
        val fee = fee(distance)
        return mapOf("success" to true, "message" to "Ongkir untuk jarak $distance km.", "in_coverage" to true,
            "distance_km" to distance, "radius_km" to radius, "fee" to fee,
            "options" to listOf(mapOf("courier" to "gosend", "service" to "kurir_minimarket", "etd" to "30-60 menit", "cost" to fee, "note" to null)))
    }

    fun checkout(user: User, body: JsonObject): Any {
        if (store.bool("buka") != true) fail(422, "Toko sedang tutup, pesanan belum dapat dibuat.")
        val cart = cartOf(user)
        if (body.long("id_krj") != cart.id) fail(422, "Keranjang tidak valid.", "id_krj")
        val requested = body.getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty()
        if (requested.isEmpty()) fail(422, "Item checkout kosong.", "items")
        val lines = requested.map { r ->
            val item = cart.items.firstOrNull { it.id == r.long("id_krjitem") } ?: fail(422, "Item tidak ada di keranjang.", "items")
            val qty = r.long("qty")?.toInt() ?: item.qty
            val p = product(item.productId)
            if (qty < 1) fail(422, "Jumlah ${p.name} minimal 1.", "items")
            if (qty > p.stock) fail(422, "Stok ${p.name} tidak cukup (sisa ${p.stock}).", "items")
            Triple(item, p, qty)
        }
        val delivery = body.str("metode_pengiriman")
        var ongkir = 0.0
        var payload: String? = null
        when (delivery) {
            "pickup" -> Unit
            "gosend" -> {
                val lat = body.num("shipping_lat") ?: fail(422, "Untuk Kirim, lokasi wajib diisi.", "shipping_lat")
                val lon = body.num("shipping_lon") ?: fail(422, "Untuk Kirim, lokasi wajib diisi.", "shipping_lon")
                val address = body.str("shipping_address")?.takeIf { it.isNotBlank() }
                    ?: fail(422, "Untuk Kirim, alamat pengiriman wajib diisi.", "shipping_address")
                val distance = distanceKm(lat, lon)
                if (distance > store.num("radius_km")!!) fail(422, "Alamat di luar jangkauan pengiriman.", "shipping_address")
                ongkir = fee(distance)
                payload = JsonObject().apply {
                    addProperty("shipping_address", address)
                    addProperty("shipping_lat", lat)
                    addProperty("shipping_lon", lon)
                    addProperty("distance_km", distance)
                    addProperty("courier", "gosend")
                    addProperty("service", "kurir_minimarket")
                    addProperty("cost", ongkir)
                }.toString()
            }
            else -> fail(422, "Metode pengiriman tidak valid.", "metode_pengiriman")
        }
        val order = createOrder(user, lines.map { it.second to it.third }, store.str("metode_pembayaran")!!, delivery, ongkir, payload,
            body.str("catatan"), Instant.now())
        for ((item, p, qty) in lines) {
            p.stock -= qty
            p.sold += qty
            item.qty -= qty
            if (item.qty <= 0) cart.items.remove(item)
        }
        val pay = order.payment
        return Reply(201, mapOf(
            "success" to true, "message" to "Pesanan berhasil dibuat.", "id_pen" to order.id, "order_number" to pay.refno,
            "total_barang" to order.bruto - order.diskon, "ongkir" to order.ongkir, "total_tagihan" to order.bruto - order.diskon + order.ongkir,
            "kode_unik" to (pay.amount - (order.bruto - order.diskon + order.ongkir)).roundToInt(), "jumlah_pembayaran" to pay.amount,
            "refno_pem" to pay.refno, "payment_deadline_at" to stamp(order.deadline), "metode_pengiriman" to order.delivery
        ))
    }

    private fun createOrder(
        user: User, lines: List<Pair<Product, Int>>, metode: String, delivery: String, ongkir: Double, payload: String?, note: String?, at: Instant
    ): Order {
        val id = 1000 + orders.size + 1L
        val bruto = lines.sumOf { (p, q) -> p.harga * q }
        val netto = lines.sumOf { (p, q) -> p.price * q }
        val uniqueCode = if (metode == "manual") (id * 37 % 900 + 100).toDouble() else 0.0
        val refno = "INV-" + DateTimeFormatter.ofPattern("yyyyMMdd").format(at.atZone(WIB)) + "-$id"
        val payment = Payment(++lastId, metode, netto + ongkir + uniqueCode, refno)
        val order = Order(id, user.id, lines.map { (p, q) -> OrderItem(++lastId, p.id, q, p.price) }, bruto, bruto - netto, ongkir,
            delivery, payload, note, at, at.plus(Duration.ofHours(store.long("batas_bayar_jam")!!)), 1, payment)
        orders += order
        return order
    }

    // ── Orders and payments ─────────────────────────────────────────

    private fun orderOf(user: User, id: Long): Order =
        orders.firstOrNull { it.id == id && it.userId == user.id } ?: fail(404, "Pesanan tidak ditemukan.")

    private fun paymentStatus(id: Long): JsonObject =
        seed.getAsJsonArray("status_pembayaran").map { it.asJsonObject }.first { it.long("id_stapem") == id }

    private fun paymentJson(p: Payment): Map<String, Any?> = mapOf(
        "id_pem" to p.id, "metode" to p.metode, "jumlah_pem" to p.amount, "refno_pem" to p.refno,
        "status_pem" to paymentStatus(p.statusId).str("nm_stapem"), "id_stapem" to p.statusId, "status_pembayaran" to paymentStatus(p.statusId),
        "bukti_url" to p.proofUrl, "upload_count" to p.uploadCount, "uploaded_at" to p.uploadedAt?.let(::stamp),
        "verified_at" to null, "payment_type" to p.paymentType, "va_number" to p.vaNumber, "bank" to p.bank
    )

    private fun orderJson(o: Order, detail: Boolean): Map<String, Any?> {
        val status = seed.getAsJsonArray("status_pesanan").map { it.asJsonObject }.first { it.long("id_stapes") == o.statusId }
        val base = mapOf(
            "id_pen" to o.id, "channel" to "online", "total_netto" to o.bruto - o.diskon + o.ongkir, "created_at" to stamp(o.createdAt),
            "status" to mapOf("id_stapes" to o.statusId, "nm_stapes" to status.str("nm_stapes")), "pembayaran" to paymentJson(o.payment),
            "ongkir" to o.ongkir, "payment_deadline_at" to stamp(o.deadline), "payment_dedline_at" to stamp(o.deadline), "canceled_at" to null
        )
        if (!detail) return base
        return base + mapOf(
            "total_bruto" to o.bruto, "diskon_total" to o.diskon, "canceled_reason" to null, "metode_pengiriman" to o.delivery,
            "shipping_payload" to o.shippingPayload, "catatan" to o.note,
            "items" to o.items.map {
                mapOf("id_penitem" to it.id, "id_pro" to it.productId, "jumlah_penitem" to it.qty, "harga_penitem" to it.price,
                    "subtotal_penitem" to it.price * it.qty, "produk" to produkJson(product(it.productId)))
            }
        )
    }

    fun orders(user: User): Any =
        mapOf("success" to true, "orders" to orders.filter { it.userId == user.id }.sortedByDescending { it.createdAt }.map { orderJson(it, false) })

    fun orderDetail(user: User, id: Long): Any = mapOf("success" to true, "order" to orderJson(orderOf(user, id), true))

    fun uploadProof(user: User, id: Long, part: Blob?): Any {
        val order = orderOf(user, id)
        val pay = order.payment
        if (pay.metode != "manual") fail(422, "Pesanan ini tidak dibayar dengan transfer manual.")
        if (order.statusId == 9L || pay.statusId !in setOf(1L, 7L)) fail(422, "Pembayaran ini tidak sedang menunggu bukti transfer.")
        if (part == null || part.bytes.isEmpty()) fail(422, "Bukti pembayaran wajib diunggah.", "bukti")
        if (!part.contentType.startsWith("image/")) fail(422, "Bukti pembayaran harus berupa gambar.", "bukti")
        if (part.bytes.size > 5 * 1024 * 1024) fail(422, "Ukuran bukti pembayaran maksimal 5 MB.", "bukti")
        pay.uploadCount++
        val name = "bukti-${pay.id}-${pay.uploadCount}.${part.contentType.substringAfter('/').substringBefore(';')}"
        proofs[name] = part
        pay.proofUrl = "$origin/storage/bukti_bayar/$name"
        pay.uploadedAt = Instant.now()
        pay.statusId = 7
        return mapOf("success" to true, "message" to "Bukti pembayaran terkirim, menunggu verifikasi.", "payment" to mapOf(
            "id_pem" to pay.id, "status_pem" to paymentStatus(pay.statusId).str("nm_stapem"), "bukti_url" to pay.proofUrl,
            "uploaded_at" to stamp(pay.uploadedAt!!), "upload_count" to pay.uploadCount
        ))
    }

    fun proofFile(name: String): Blob = proofs[name] ?: fail(404, "Berkas tidak ditemukan.")

    fun snapToken(user: User, id: Long): Any {
        val order = orderOf(user, id)
        val pay = order.payment
        if (pay.metode != "midtrans") fail(422, "Pesanan ini tidak dibayar lewat Midtrans.")
        if (order.statusId == 9L || pay.statusId != 1L || Instant.now().isAfter(order.deadline)) {
            fail(422, "Pembayaran pesanan ini sudah tidak dapat dilanjutkan.")
        }
        val token = pay.snapToken ?: UUID.randomUUID().toString().also { pay.snapToken = it }
        return mapOf("success" to true, "message" to "Token pembayaran dibuat.", "snap_token" to token, "token" to token,
            "redirect_url" to "$origin/snap/v2/vtweb/$token")
    }

    /**
     * No Midtrans request is made. The state comes only from local fields: payment status 2 gives
     * settlement, an issued Snap token gives pending, and anything else gives unpaid. So, unlike a
     * real Midtrans transaction, it moves to settlement only when the seed sets the payment
     * status.
     */
    fun midtransStatus(user: User, id: Long): Any {
        val pay = orderOf(user, id).payment
        if (pay.metode != "midtrans") fail(422, "Pesanan ini tidak dibayar lewat Midtrans.")
        val state = when {
            pay.statusId == 2L -> "settlement"
            pay.snapToken != null -> "pending"
            else -> "unpaid"
        }
        return mapOf("success" to true, "id_pen" to id, "transaction_status" to state, "status_pem" to paymentStatus(pay.statusId).str("nm_stapem"))
    }

    fun snapPage(token: String): Blob {
        val order = orders.firstOrNull { it.payment.snapToken == token } ?: fail(404, "Token tidak dikenal.")
        return Blob("text/html; charset=utf-8", "<html><body><p>Pembayaran ${order.payment.refno} belum selesai.</p></body></html>".toByteArray())
    }

    // ── Member and addresses ────────────────────────────────────────

    private fun anggotaJson(u: User) = mapOf(
        "id_ang" to u.id, "nm_ang" to u.name, "nohp_ang" to u.phone, "customer_user_id" to u.id,
        "created_at" to stamp(u.createdAt), "updated_at" to stamp(u.updatedAt)
    )

    private fun addressesOf(user: User) = addresses.filter { it.userId == user.id }.sortedWith(compareBy({ !it.isDefault }, { it.id }))

    private fun addressJson(a: Address) = mapOf(
        "id_alamat" to a.id, "customer_user_id" to a.userId, "penerima" to a.penerima, "alamat" to a.alamat, "detail_alamat" to a.detail,
        "kelurahan" to null, "kecamatan" to null, "kota" to null, "provinsi" to null, "kodepos" to null,
        "lat" to a.lat?.toString(), "lon" to a.lon?.toString(), "is_default" to a.isDefault,
        "created_at" to stamp(a.createdAt), "updated_at" to stamp(a.updatedAt)
    )

    fun account(user: User): Any = mapOf("success" to true, "anggota" to anggotaJson(user), "addresses" to addressesOf(user).map(::addressJson))

    fun updateProfile(user: User, body: JsonObject): Any {
        val name = body.str("nm_ang")?.trim()
        val phone = body.str("nohp_ang")?.trim()
        if (name.isNullOrEmpty() && phone.isNullOrEmpty()) fail(422, "Minimal isi nama atau nomor HP.", "nm_ang")
        if (name != null && name.length > 100) fail(422, "Nama maksimal 100 karakter.", "nm_ang")
        if (!phone.isNullOrEmpty() && !Regex("\\+?[0-9]{8,15}").matches(phone)) fail(422, "Nomor HP harus 8-15 digit angka.", "nohp_ang")
        if (!name.isNullOrEmpty()) user.name = name
        if (!phone.isNullOrEmpty()) user.phone = phone
        user.updatedAt = Instant.now()
        return mapOf("success" to true, "message" to "Profil diperbarui.", "anggota" to anggotaJson(user))
    }

    fun addresses(user: User): Any = mapOf("success" to true, "addresses" to addressesOf(user).map(::addressJson))

    private fun addressOf(user: User, id: Long): Address =
        addresses.firstOrNull { it.id == id && it.userId == user.id } ?: fail(404, "Alamat tidak ditemukan.")

    /** Creates (existing == null) or changes an address; the user keeps exactly one default while any address exists. */
    private fun saveAddress(user: User, existing: Address?, body: JsonObject) {
        val text = body.str("alamat", "alamat_pengiriman")?.trim()
        if (text.isNullOrEmpty()) fail(422, "Alamat wajib diisi.", "alamat")
        val lat = body.num("lat", "latitude")
        val lon = body.num("lon", "longitude")
        if (lat != null && lat !in -90.0..90.0 || lon != null && lon !in -180.0..180.0) fail(422, "Koordinat tidak valid.", "lat")
        val a = existing ?: Address(++lastId, user.id, Instant.now()).also { addresses += it }
        a.penerima = body.str("penerima", "label", "nama_penerima")?.trim()?.takeIf { it.isNotEmpty() }
        a.alamat = text
        a.detail = body.str("detail_alamat", "catatan")?.trim()?.takeIf { it.isNotEmpty() }
        if (lat != null && lon != null) {
            a.lat = lat
            a.lon = lon
        }
        a.updatedAt = Instant.now()
        if (body.bool("is_default") == true || addressesOf(user).none { it.isDefault }) makeDefault(user, a)
    }

    private fun makeDefault(user: User, a: Address) = addressesOf(user).forEach { it.isDefault = it === a }

    fun createAddress(user: User, body: JsonObject): Any {
        saveAddress(user, null, body)
        return Reply(201, mapOf("success" to true, "message" to "Alamat ditambahkan."))
    }

    fun updateAddress(user: User, id: Long, body: JsonObject): Any {
        saveAddress(user, addressOf(user, id), body)
        return ok("Alamat diperbarui.")
    }

    fun deleteAddress(user: User, id: Long): Any {
        val a = addressOf(user, id)
        addresses.remove(a)
        if (a.isDefault) addressesOf(user).firstOrNull()?.let { makeDefault(user, it) }
        return ok("Alamat dihapus.")
    }

    fun setDefaultAddress(user: User, id: Long): Any {
        makeDefault(user, addressOf(user, id))
        return ok("Alamat utama diperbarui.")
    }

    fun updateFcmToken(user: User, body: JsonObject): Any {
        user.fcmToken = body.str("token")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "Token wajib diisi.", "token")
        return ok("Token notifikasi tersimpan.")
    }

    companion object {
        private val WIB: ZoneId = ZoneId.of("Asia/Pontianak")
        private val STAMP = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC)
        private val BULAN = listOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember")

        fun stamp(i: Instant): String = STAMP.format(i.truncatedTo(ChronoUnit.SECONDS))

        fun ok(message: String) = mapOf("success" to true, "message" to message)

        /** Laravel-like error: {"success":false,"message":...} plus {"errors":{field:[message]}} for a field. */
        fun fail(status: Int, message: String, field: String? = null): Nothing {
            val body = mutableMapOf<String, Any?>("success" to false, "message" to message)
            if (field != null) body["errors"] = mapOf(field to listOf(message))
            throw HttpError(status, body)
        }
    }
}
