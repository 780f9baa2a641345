/*
 * Shows one order's detail and drives its payment actions from the state of an
 * OrderDetailViewModel. OrderDetailScreen asks the view model to load the order whenever idPen
 * changes, then picks between a spinner, an error, a not-found message or OrderDetailContent.
 * OrderDetailContent derives the totals, payment status, method label and deadline visibility from
 * the order and passes them to the header, price, payment and manual-transfer cards, followed by
 * one row per item. Uploads and refreshes go back to the view model through callbacks, and the
 * reloaded state flows down again. The small helpers at the end format rows, payment labels and
 * server timestamps, and all times are shown in the Asia/Pontianak zone.
 */
package com.velvodor.minimarket.ui.orders

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velvodor.minimarket.AppConfig
import com.velvodor.minimarket.R
import com.velvodor.minimarket.data.orders.OrderDetailDto
import com.velvodor.minimarket.data.orders.OrderItemDto
import com.velvodor.minimarket.ui.produk.formatRupiah
import com.velvodor.minimarket.viewmodel.OrderDetailUiState
import com.velvodor.minimarket.viewmodel.OrderDetailViewModel
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.json.JSONObject

/* ---- Formatter aman untuk zona WIB (Pontianak, GMT+7) ---- */
private val WIB_ZONE: ZoneId = ZoneId.of("Asia/Pontianak")
/**
 * Uses the Indonesian locale, so month abbreviations in the output follow Indonesian names rather
 * than the device language.
 */
private val OUT_FMT: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale("id", "ID"))

/**
 * Reads an ISO local timestamp that has no offset and treats its wall-clock time as already being
 * in WIB, so no hour shift is applied.
 */
private fun parseIsoLocal(s: String): ZonedDateTime? =
    try { java.time.LocalDateTime.parse(s).atZone(WIB_ZONE) } catch (_: Exception) { null }

/**
 * Returns null on any parse failure so that formatOrderDate can try the next pattern in its chain.
 */
private fun parseLocal(s: String, pattern: String): ZonedDateTime? =
    try {
        // A new formatter is built on each call from the pattern passed in.
        val f = DateTimeFormatter.ofPattern(pattern)
        java.time.LocalDateTime.parse(s, f).atZone(WIB_ZONE)
    } catch (_: Exception) { null }

/**
 * Keeps the same instant and converts it to WIB, so an input of 10:00 at offset +00:00 comes out
 * as 17:00.
 */
private fun parseOffset(s: String): ZonedDateTime? =
    try { OffsetDateTime.parse(s).atZoneSameInstant(WIB_ZONE) } catch (_: Exception) { null }

@Composable
fun OrderDetailScreen(
    idPen: Long,
    navController: NavHostController,
    viewModel: OrderDetailViewModel = viewModel()
) {
    // Collecting as state makes every new OrderDetailUiState emitted by the view model recompose
    // this screen.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on idPen, so the order loads on first composition and again only when a different id
    // arrives, not on every recomposition.
    LaunchedEffect(idPen) {
        viewModel.loadOrder(idPen)
    }

    val order = uiState.order

    // The upload's success message shows once; the reloaded order then shows the new payment status.
    LaunchedEffect(uiState.uploadMessage) {
        // Clearing the message after the toast sets it back to null, so a later recomposition does
        // not show the same toast again.
        uiState.uploadMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.clearUploadMessage()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF4F6FA)),
        contentAlignment = Alignment.TopStart
    ) {
        // The branches are checked in order, so a loading flag hides any error or order that is
        // still held in the state.
        when {
            uiState.isLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            uiState.error != null -> {
                Text(
                    text = uiState.error ?: "Terjadi kesalahan",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = Color.Red
                )
            }

            // Reached when loading has finished without an error but the state holds no order.
            order == null -> {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Filled.ReceiptLong,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = Color(0xFFB0BEC5)
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Pesanan tidak ditemukan",
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            else -> {
                // The refresh and upload callbacks both reuse idPen, so the content layer never
                // needs to know the order id to talk to the view model.
                OrderDetailContent(
                    order = order,
                    navController = navController,
                    onRefresh = { viewModel.loadOrder(idPen) },
                    uiState = uiState,
                    onUploadProof = { uri -> viewModel.uploadPaymentProof(context, idPen, uri) }
                )
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it finds an Activity, and returns null
 * if the chain ends on a context that is neither.
 */
internal fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Turns a raw error body into display text: blank or null input gives null, JSON with a "message"
 * key gives that field, and JSON without the key or text that is not JSON gives the raw string
 * unchanged.
 */
internal fun extractServerMessage(raw: String?): String? {
    if (raw.isNullOrBlank()) return null
    return try {
        // For example, a body of {"message":"Stok habis"} yields "Stok habis", while a plain text
        // body throws here and is returned as-is.
        val obj = JSONObject(raw)
        if (obj.has("message")) obj.getString("message") else raw
    } catch (_: Exception) {
        raw
    }
}

@Composable
private fun OrderDetailContent(
    order: OrderDetailDto,
    navController: androidx.navigation.NavHostController,
    onRefresh: () -> Unit,
    uiState: OrderDetailUiState,
    onUploadProof: (Uri) -> Unit
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val clipboard = LocalClipboardManager.current
    // This scope is tied to the composition, so coroutines launched from the payment section
    // through it are cancelled when this content leaves the screen.
    val scope = rememberCoroutineScope()

    val pay = order.pembayaran

    /* ===== Kalkulasi UI (Total = subtotal - diskon + ongkir) ===== */
    val isCanceled = !order.canceledAt.isNullOrBlank()
    // A missing shipping cost counts as zero, and each amount is clamped at zero so a negative
    // value from the server cannot lower the total.
    val ongkir = (order.ongkir ?: 0.0).coerceAtLeast(0.0)
    val subtotal = order.totalBruto.coerceAtLeast(0.0)
    val diskon = order.diskonTotal.coerceAtLeast(0.0)
    // The discount can only bring the subtotal down to zero before shipping is added, so a
    // subtotal of 100000 with a discount of 120000 and shipping of 15000 gives 0 + 15000 = 15000,
    // not -5000.
    val totalBayar = ((subtotal - diskon).coerceAtLeast(0.0) + ongkir).coerceAtLeast(0.0)

    // The status name from the payment status record comes first, then the raw statusPem text,
    // then "-" when both are blank.
    val displayStatus = run status@{
        val name = pay?.statusPembayaran?.namaStatus?.trim().orEmpty()
        if (name.isNotBlank()) return@status name
        val fallback = pay?.statusPem?.trim().orEmpty()
        fallback.ifBlank { "-" }
    }

    val isMidtrans = pay?.metode?.equals("midtrans", ignoreCase = true) == true
    // A substring check is used without case, so a status such as "Menunggu Pembayaran" counts as
    // pending, while "Lunas" does not; canceled or non-midtrans orders are never pending.
    val isPendingPayment = !isCanceled && isMidtrans &&
        listOf("menunggu", "pending", "unpaid").any { displayStatus.contains(it, ignoreCase = true) }

    // Detail pembayaran dari Midtrans
    val paymentType = pay?.paymentType?.trim()
    val bank = pay?.bank?.trim()
    val vaNumber = pay?.vaNumber?.trim()

    // Turns the method and the Midtrans channel into a user-facing label, for example a bank
    // transfer through bca becomes "Virtual Account BCA".
    val metodeDisplay = resolvePaymentMethodLabel(
        metode = pay?.metode,
        paymentType = paymentType,
        bank = bank
    )

    // Shows the payment reference number when one exists, otherwise falls back to the order id
    // with a leading "#".
    val displayNo = pay?.refnoPem?.trim()?.takeIf { it.isNotBlank() } ?: "#${order.idPen}"

    // Deadline pembayaran
    val deadlineAtRaw = order.resolvedPaymentDeadlineAt()?.trim()
    // The deadline shows only while the payment is still pending and a deadline value is present.
    val showDeadline = isPendingPayment && !deadlineAtRaw.isNullOrBlank()

    // Status loading saat membuka snap
    val isOpeningMidtrans = remember { mutableStateOf(false) }

    // Compared without case, so "Manual" and "MANUAL" both enable the proof upload card.
    val isManual = pay?.metode?.equals("manual", ignoreCase = true) == true
    // GetContent returns a null uri when the user backs out of the picker, and that case is
    // ignored, so no upload starts.
    val proofPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(onUploadProof)
    }

    // =======================
    //   SCAFFOLD + SCROLL
    // =======================
    Scaffold { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp)
                .navigationBarsPadding(), // biar konten di atas gesture bar
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {

            // ================================================================
            //                    PEMBAYARAN & RINCIAN
            // ================================================================
            item {
                OrderDetailHeaderCard(
                    displayNo = displayNo,
                    order = order,
                    isCanceled = isCanceled
                )
            }

            // Rincian harga
            item {
                OrderPriceSummary(
                    subtotalBarang = subtotal,
                    diskon = diskon,
                    ongkir = ongkir,
                    total = totalBayar
                )
            }

            // Kartu pembayaran
            item {
                // isOpeningMidtrans is remembered here rather than inside the section, so its flag
                // survives the section being recomposed or scrolled out of the lazy list.
                OrderPaymentSection(
                    metodeDisplay = metodeDisplay,
                    displayStatus = displayStatus,
                    pay = pay,
                    paymentType = paymentType,
                    bank = bank,
                    vaNumber = vaNumber,
                    clipboard = clipboard,
                    context = context,
                    showDeadline = showDeadline,
                    deadlineAtRaw = deadlineAtRaw,
                    isPendingPayment = isPendingPayment,
                    isMidtrans = isMidtrans,
                    scope = scope,
                    order = order,
                    uriHandler = uriHandler,
                    onRefresh = onRefresh,
                    isOpeningMidtrans = isOpeningMidtrans
                )
            }

            // A manual transfer takes proofs until the payment is verified.
            if (isManual && !isCanceled && pay?.verifiedAt.isNullOrBlank()) {
                // The card is added only when the order is manual, not canceled and has no
                // verifiedAt value, so it disappears once the payment is verified.
                item {
                    // The proof picker is limited to image MIME types, and the chosen uri goes
                    // back through onUploadProof to the view model.
                    ManualTransferCard(
                        rekenings = uiState.rekenings,
                        rekeningError = uiState.rekeningError,
                        isUploading = uiState.isUploading,
                        onPickProof = { proofPicker.launch("image/*") }
                    )
                }
            }

            // ================================================================
            //                           PESANAN
            // ================================================================
            item {
                OrderItemsSectionHeader()
            }

            // Each item of the order gets its own lazy row, so a long order builds its item cards
            // only as they scroll into view.
            items(order.items) { item ->
                OrderItemRow(item)
            }
        }
    }
}

@Composable
internal fun InfoRow(label: String, value: String) {
    Row(verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
        // The fixed 140dp label width keeps the values of stacked rows lined up in one column.
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF757575),
            modifier = Modifier.width(140.dp)
        )
        // A blank value shows as "-", and long values are cut to two lines with an ellipsis.
        Text(
            text = value.ifBlank { "-" },
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF212121),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
internal fun CopyVaRow(label: String, value: String, onCopy: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        // The weighted column takes all the width the copy button does not use, so a long VA
        // number is cut with an ellipsis rather than pushing the button off screen.
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodySmall, color = Color(0xFF757575))
            Spacer(Modifier.height(2.dp))
            Text(
                value,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = Color(0xFF212121),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The row only reports the tap, and the caller's onCopy does the actual copying and any
        // confirmation.
        IconButton(onClick = onCopy) {
            Icon(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = "Salin VA",
                tint = Color(0xFF1A73E8)
            )
        }
    }
}

@Composable
internal fun PriceRow(label: String, amount: Double, bold: Boolean = false) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        // The bold flag switches the style and colour of both the label and the amount together,
        // which is how the total row stands out from the rows above it.
        Text(
            label,
            modifier = Modifier.weight(1f),
            style = if (bold) MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            else MaterialTheme.typography.bodySmall,
            color = if (bold) Color(0xFF212121) else Color(0xFF616161)
        )
        Text(
            formatRupiah(amount),
            style = if (bold) MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            else MaterialTheme.typography.bodySmall,
            color = if (bold) Color(0xFF212121) else Color(0xFF616161)
        )
    }
}

@Composable
internal fun OrderItemRow(item: OrderItemDto) {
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
            // The image URL is the base address plus the product photo path, and a product with no
            // photo passes null to AsyncImage.
            val imageUrl = item.produk?.foto_pro?.let { raw ->
                AppConfig.IMAGE_BASE_URL + raw
            }
            AsyncImage(
                model = imageUrl,
                contentDescription = item.produk?.nm_pro,
                modifier = Modifier.size(76.dp),
                contentScale = ContentScale.Crop
            )

            Spacer(Modifier.width(10.dp))

            Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // When the nested product is missing, the row falls back to the product id, for
                // example "Produk #12".
                Text(
                    item.produk?.nm_pro ?: "Produk #${item.idPro}",
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    "Qty: ${item.quantity}",
                    color = Color(0xFF757575),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    "Harga: ${formatRupiah(item.hargaPenitem)}",
                    color = Color(0xFF757575),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Shows the line subtotal as the server sent it, not recomputed from quantity and unit
            // price.
            Text(
                formatRupiah(item.subtotalPenitem),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

// =======================
//   UTIL KECIL
// =======================

private fun resolvePaymentMethodLabel(
    metode: String?,
    paymentType: String?,
    bank: String?
): String {
    // Blank or null methods give "-". Midtrans is refined by its payment type, "manual" becomes
    // "Transfer Manual", and any other method string is shown exactly as it came.
    if (metode.isNullOrBlank()) return "-"

    return if (metode.equals("midtrans", ignoreCase = true)) {
        // Payment types the when does not list fall back to the generic "Pembayaran Online" label.
        when (paymentType?.lowercase(Locale.getDefault())) {
            "bank_transfer" -> {
                val bankLabel = bank?.uppercase(Locale.getDefault())
                // A blank bank still gives a Virtual Account label, only without the bank name.
                if (!bankLabel.isNullOrBlank()) "Virtual Account $bankLabel" else "Virtual Account"
            }
            "qris" -> "QRIS"
            "cstore" -> "Bayar di Gerai"
            "shopeepay" -> "ShopeePay"
            "gopay" -> "GoPay"
            "credit_card" -> "Kartu Kredit/Debit"
            else -> "Pembayaran Online"
        }
    } else if (metode.equals("manual", ignoreCase = true)) {
        "Transfer Manual"
    } else metode
}

/**
 * Maps a Midtrans payment type to a readable name, and any unknown type is returned unchanged with
 * its original casing.
 */
internal fun prettifyPaymentType(pt: String): String {
    return when (pt.lowercase(Locale.getDefault())) {
        "bank_transfer" -> "Bank Transfer (VA)"
        "qris" -> "QRIS"
        "cstore" -> "Gerai / Minimarket"
        "shopeepay" -> "ShopeePay"
        "gopay" -> "GoPay"
        "credit_card" -> "Kartu Kredit/Debit"
        else -> pt
    }
}

/**
 * Tries the parsers from the most specific to the most lenient: an offset timestamp is shifted to
 * WIB, while local timestamps in ISO or space-separated forms are taken as WIB as they stand.
 */
internal fun formatOrderDate(raw: String?): String {
    if (raw.isNullOrBlank()) return "-"
    val s = raw.trim()
    // If every parser fails, the text gets a cleanup instead: "T" becomes a space, "Z" is removed,
    // and the result is cut to 16 characters, which keeps the date and hour:minute part of a full
    // timestamp.
    val z = parseOffset(s) ?: parseIsoLocal(s)
    ?: parseLocal(s, "yyyy-MM-dd HH:mm:ss")
    ?: parseLocal(s, "yyyy-MM-dd HH:mm")
    ?: parseLocal(s, "yyyy-MM-dd'T'HH:mm:ss")
    ?: parseLocal(s, "yyyy-MM-dd'T'HH:mm")
    ?: return s.replace("T", " ").replace("Z", "").let { if (it.length >= 16) it.substring(0, 16) else it }

    // A formatting failure returns the trimmed input rather than throwing inside the UI.
    return try { z.format(OUT_FMT) } catch (_: Exception) { s }
}
