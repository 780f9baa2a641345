/*
 * Shows the cart and checks it out either as store pickup or as GoSend delivery. Cart data come
 * from CartViewModel. Delivery inputs live in saveable state, while the address list and the
 * shipping quote live in plain remembered state. Three effects drive the flow: one applies a
 * location returned by the map picker, one loads saved addresses the first time delivery is
 * chosen, and one re-quotes shipping when the method, coordinates or item value change. checkout
 * builds a request from this state, validates it locally, then posts it and opens the new order.
 */
package com.velvodor.minimarket.ui.card

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.AsyncImage
import com.velvodor.minimarket.AppConfig
import com.velvodor.minimarket.data.cart.CartItemDto
import com.velvodor.minimarket.data.cart.CheckoutFromCartRequest
import com.velvodor.minimarket.data.cart.CheckoutItemRequest
import com.velvodor.minimarket.data.shipping.ShippingCostRequest
import com.velvodor.minimarket.data.shipping.ShippingOptionDto
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.network.api.UserAddressDto
import com.velvodor.minimarket.ui.orders.extractServerMessage
import com.velvodor.minimarket.ui.produk.formatRupiah
import com.velvodor.minimarket.viewmodel.CartViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Muted is used for secondary text; Danger colors errors, the delete icon, and shipping info when
 * no option is held.
 */
private val Muted = Color(0xFF757575)
private val Danger = Color(0xFFC62828)

@Composable
fun CartScreen(
    navController: NavHostController,
    vm: CartViewModel = viewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiState by vm.uiState.collectAsState()
    val cart = uiState.cart
    val items = cart?.items.orEmpty()
    // Sum of each line's snapshot subtotal. It is also a key of the shipping quote effect, so a
    // quantity change triggers a new quote.
    val itemValue = items.sumOf { it.subtotalSnapshot }

    // Kept across the trip to the map picker, which takes this screen out of composition.
    var metode by rememberSaveable { mutableStateOf("pickup") }
    var lat by rememberSaveable { mutableStateOf<Double?>(null) }
    var lon by rememberSaveable { mutableStateOf<Double?>(null) }
    var alamat by rememberSaveable { mutableStateOf("") }
    var idAlamat by rememberSaveable { mutableStateOf<Long?>(null) }
    var catatan by rememberSaveable { mutableStateOf("") }

    // null means not loaded yet and shows a spinner; an empty list means no saved addresses or a
    // failed load.
    var addresses by remember { mutableStateOf<List<UserAddressDto>?>(null) }
    var option by remember { mutableStateOf<ShippingOptionDto?>(null) }
    var shippingInfo by remember { mutableStateOf<String?>(null) }
    // True only when the server answered but no covered option was resolved; it disables checkout
    // while delivery is chosen.
    var outOfRange by remember { mutableStateOf(false) }
    var shippingLoading by remember { mutableStateOf(false) }
    var isCheckingOut by remember { mutableStateOf(false) }

    fun toast(msg: String) = Toast.makeText(context, msg, Toast.LENGTH_LONG).show()

    // The map picker writes its result into this entry's savedStateHandle.
    val handle = navController.currentBackStackEntryAsState().value?.savedStateHandle
    // Without a back-stack entry, flowOf(null) keeps both collectors valid and leaves the effect
    // below idle.
    val pickedLat by (handle?.getStateFlow<Double?>("picked_lat", null) ?: flowOf(null)).collectAsState(initial = null)
    val pickedLon by (handle?.getStateFlow<Double?>("picked_lon", null) ?: flowOf(null)).collectAsState(initial = null)
    // Acts only once both coordinates are present. It copies them and the address into screen
    // state, drops any chosen saved address, and removes the keys so the same pick is not applied
    // twice.
    LaunchedEffect(pickedLat, pickedLon) {
        val pLat = pickedLat ?: return@LaunchedEffect
        val pLon = pickedLon ?: return@LaunchedEffect
        lat = pLat
        lon = pLon
        // A pick that came without an address leaves the address field empty.
        alamat = handle?.get<String?>("picked_address").orEmpty()
        idAlamat = null
        handle?.remove<Double?>("picked_lat")
        handle?.remove<Double?>("picked_lon")
        handle?.remove<String?>("picked_address")
    }

    // Loads once while a list is held. It skips when delivery is not chosen or addresses is
    // non-null, and a failed load also leaves a non-null empty list.
    LaunchedEffect(metode) {
        if (metode != "gosend" || addresses != null) return@LaunchedEffect
        addresses = try {
            // A non-2xx response has no body, so it also yields an empty list.
            ApiClient.addressApi.listMyAddresses().body()?.addresses.orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
    }

    // The old quote is cleared first on every change, so a stale cost is never shown or sent at
    // checkout. Editing only the address text does not re-quote, because alamat is not a key.
    LaunchedEffect(metode, lat, lon, itemValue) {
        option = null
        shippingInfo = null
        outOfRange = false
        val la = lat
        val lo = lon
        if (metode != "gosend" || la == null || lo == null) return@LaunchedEffect
        shippingLoading = true
        try {
            // No product weight exists in the data, so the weight is sent as 0 (unknown).
            val res = ApiClient.shippingApi.cost(
                ShippingCostRequest("gosend", la, lo, alamat.ifBlank { null }, weightGram = 0, itemValue = itemValue)
            )
            val body = res.body()
            if (res.isSuccessful && body != null) {
                // A null result from resolvedOptionIfCovered is treated as out of range, and the
                // server's message is shown when there is one.
                option = body.resolvedOptionIfCovered()
                outOfRange = option == null
                shippingInfo = if (outOfRange) {
                    body.message ?: "Alamat di luar jangkauan pengiriman."
                } else {
                    "Ongkir: ${formatRupiah(option!!.cost)}" + (option?.etd?.let { " ($it)" } ?: "")
                }
            } else {
                // A failed request does not set outOfRange, so the checkout button stays enabled;
                // with no option, checkout falls through to the incomplete-delivery request.
                shippingInfo = extractServerMessage(res.errorBody()?.string()) ?: "Gagal menghitung ongkir (${res.code()})"
            }
        } catch (e: Exception) {
            shippingInfo = "Terjadi kesalahan jaringan"
        }
        shippingLoading = false
    }

    // Does nothing until the cart has loaded. Every cart line is sent with its current quantity,
    // and a blank note becomes null.
    fun checkout() {
        val c = cart ?: return
        val reqItems = c.items.map { CheckoutItemRequest(it.idKrjitem, it.quantity) }
        val note = catatan.trim().ifBlank { null }
        // Local copies let the null checks below smart-cast, which delegated state properties do
        // not allow.
        val la = lat
        val lo = lon
        val opt = option
        // Pickup ignores location entirely. Delivery uses the gosend factory only when both
        // coordinates and a quoted option exist.
        val req = when {
            metode == "pickup" -> CheckoutFromCartRequest.pickup(c.idKrj, reqItems, catatan = note)
            la != null && lo != null && opt != null ->
                CheckoutFromCartRequest.gosend(c.idKrj, reqItems, la, lo, alamat.trim(), opt, catatan = note)
            // Incomplete delivery data: validateForBackend names what is missing.
            else -> CheckoutFromCartRequest(
                idKrj = c.idKrj,
                items = reqItems,
                metodePengiriman = "gosend",
                shippingLat = la,
                shippingLon = lo,
                shippingAddress = alamat.trim(),
                catatan = note
            )
        }
        // A non-null result is an error message; it is shown and nothing is sent.
        req.validateForBackend()?.let {
            toast(it)
            return
        }
        scope.launch(Dispatchers.Main) {
            isCheckingOut = true
            try {
                val res = ApiClient.cartApi.checkoutFromCart(req)
                val body = res.body()
                val idPen = body?.idPen
                // Navigation needs a 2xx status, the body's success flag and an order id. The cart
                // is reloaded before the order detail for that id opens.
                if (res.isSuccessful && body?.success == true && idPen != null) {
                    toast(body.message ?: "Pesanan berhasil dibuat")
                    vm.loadCart()
                    navController.navigate("orderDetail/$idPen")
                } else {
                    // Messages are tried in order: the body message, then a message parsed from
                    // the error body, then the HTTP code.
                    toast(body?.message ?: extractServerMessage(res.errorBody()?.string()) ?: "Checkout gagal (${res.code()})")
                }
            } catch (e: Exception) {
                toast("Terjadi kesalahan jaringan")
            }
            // Reset after both the try and the catch, so either outcome enables the button again.
            isCheckingOut = false
        }
    }

    // The full-screen spinner shows only while nothing has loaded yet; later reloads keep the cart
    // on screen.
    if (uiState.isLoading && cart == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        uiState.error?.let { Text(it, color = Danger) }

        // An empty cart hides everything below. The empty-cart text is skipped when an error is
        // already shown.
        if (items.isEmpty()) {
            if (uiState.error == null) Text("Keranjang belanja masih kosong.", color = Muted)
            return@Column
        }

        // Quantity changes report back through a callback; any non-blank message is shown, parsed
        // as a server message when possible.
        items.forEach { item ->
            CartItemRow(
                item = item,
                onQtyChange = { qty ->
                    vm.updateItemQty(item.idKrjitem, qty) { _, msg ->
                        if (!msg.isNullOrBlank()) toast(extractServerMessage(msg) ?: msg)
                    }
                },
                onDelete = { vm.deleteItem(item.idKrjitem) }
            )
        }

        Text("Pengambilan", style = MaterialTheme.typography.titleSmall)
        // Choosing a method only sets metode; the effects keyed on it then load addresses and
        // re-quote.
        listOf("pickup" to "Ambil di toko", "gosend" to "Kirim").forEach { (value, label) ->
            ChoiceRow(label = label, selected = metode == value) { metode = value }
        }

        if (metode == "gosend") {
            Text("Alamat pengiriman", style = MaterialTheme.typography.titleSmall)
            val list = addresses
            when {
                list == null -> CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                list.isEmpty() -> Text("Belum ada alamat tersimpan.", color = Muted)
                else -> list.forEach { addr ->
                    ChoiceRow(label = addr.displayText(), selected = idAlamat == addr.idAlamat) {
                        // Setting coordinates and text together triggers a new quote; if the saved
                        // coordinates convert to null, no quote is requested.
                        idAlamat = addr.idAlamat
                        lat = addr.latDouble()
                        lon = addr.lonDouble()
                        alamat = addr.displayText()
                    }
                }
            }
            // Passes the current coordinates so the picker can start there; unset ones are sent as
            // empty values, as in mapPicker?lat=&lon=.
            OutlinedButton(onClick = {
                navController.navigate("mapPicker?lat=${lat ?: ""}&lon=${lon ?: ""}") { launchSingleTop = true }
            }) { Text("Pilih lokasi di peta") }
            OutlinedTextField(
                value = alamat,
                onValueChange = { alamat = it },
                label = { Text("Alamat lengkap") },
                modifier = Modifier.fillMaxWidth()
            )
            if (shippingLoading) {
                Text("Menghitung ongkir…", color = Muted)
            } else {
                // Shown in red whenever no option is held, which covers out-of-range, server-error
                // and network-error messages.
                shippingInfo?.let { Text(it, color = if (option == null) Danger else Color.Unspecified) }
            }
        }

        OutlinedTextField(
            value = catatan,
            onValueChange = { catatan = it },
            label = { Text("Catatan (opsional)") },
            modifier = Modifier.fillMaxWidth()
        )

        // Shipping is added only for delivery with a quoted option and is otherwise 0.0, so the
        // total equals the item value until a quote arrives.
        val ongkir = if (metode == "gosend") option?.cost ?: 0.0 else 0.0
        Text("Total barang: ${formatRupiah(itemValue)}")
        if (metode == "gosend" && option != null) Text("Ongkir: ${formatRupiah(ongkir)}")
        Text(
            "Total: ${formatRupiah(itemValue + ongkir)}",
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )

        Button(
            onClick = { checkout() },
            enabled = !isCheckingOut && !shippingLoading && !(metode == "gosend" && outOfRange),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(if (isCheckingOut) "Memproses…" else "Checkout")
        }
    }
}

/**
 * The whole row is the click target; the radio has no handler of its own, so a tap is handled only
 * once.
 */
@Composable
private fun ChoiceRow(label: String, selected: Boolean, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = null)
        Spacer(Modifier.width(8.dp))
        Text(label)
    }
}

/**
 * One cart line showing the snapshot price and subtotal, with stock shown only when the product
 * data carries it.
 */
@Composable
private fun CartItemRow(
    item: CartItemDto,
    onQtyChange: (Int) -> Unit,
    onDelete: () -> Unit
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no photo the model is null, so no image URL is built.
            AsyncImage(
                model = item.fotoPro?.let { AppConfig.IMAGE_BASE_URL + it },
                contentDescription = item.namaProduk,
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    item.namaProduk,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Text(formatRupiah(item.hargaSnapshot), color = Muted, style = MaterialTheme.typography.bodySmall)
                item.produk?.stokPro?.let {
                    Text("Stok: $it", color = Muted, style = MaterialTheme.typography.bodySmall)
                }
                Text(
                    "Subtotal: ${formatRupiah(item.subtotalSnapshot)}",
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
                )
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Decrease is disabled at 1, so this row never asks for 0; removal goes
                    // through the delete button. Increase has no upper limit here.
                    IconButton(onClick = { onQtyChange(item.quantity - 1) }, enabled = item.quantity > 1) {
                        Icon(Icons.Default.Remove, contentDescription = "Kurangi")
                    }
                    Text(
                        "${item.quantity}",
                        modifier = Modifier.semantics { contentDescription = "Jumlah ${item.namaProduk}" }
                    )
                    IconButton(onClick = { onQtyChange(item.quantity + 1) }) {
                        Icon(Icons.Default.Add, contentDescription = "Tambah")
                    }
                }
            }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Hapus", tint = Danger)
            }
        }
    }
}
