/*
 * Shows the signed-in user's order list: it reads `OrdersViewModel` state, builds one tab per
 * order status, filters the orders by the chosen tab's status id, and shows a loading, error,
 * empty or list view. Orders are loaded once when the screen first enters composition and again on
 * each tap of the refresh button. Each card shows the order code, creation date, total, an
 * order-status chip, an optional payment chip and, for pending-like payments, the bank and
 * virtual-account number with a deadline. Private helpers turn status ids or label keywords into
 * colour pairs, and parse timestamps in either ISO-instant or `yyyy-MM-dd HH:mm:ss` form into the
 * device time zone.
 */
package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.velvodor.minimarket.data.orders.OrderStatusMasterDto
import com.velvodor.minimarket.data.orders.OrderSummaryDto
import com.velvodor.minimarket.ui.produk.formatRupiah
import com.velvodor.minimarket.viewmodel.OrdersViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun OrdersScreen(
    navController: NavHostController,
    model: OrdersViewModel = viewModel()
) {
    // Collecting the StateFlow recomposes the screen on every new `uiState`, so loading, error,
    // statuses and orders all come from one snapshot.
    val state by model.uiState.collectAsState()
    // Stores the tab position, not a status id, and survives configuration changes, so after a
    // reload the same position may point at a different status.
    var selectedTabIndex by rememberSaveable { mutableStateOf(0) }
    val statuses: List<OrderStatusMasterDto> = state.statuses
    // Null when there are no statuses or the saved index is past the end, and null means no
    // filtering. For example, with 3 statuses and index 5 it is null, so all orders show until the
    // effect below resets the index.
    val selectedStatusId: Long? = statuses.getOrNull(selectedTabIndex)?.idStapes

    // Keyed on Unit, so it runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        model.loadOrders()
    }

    // Reruns whenever the status list changes and resets an out-of-range index: index 4 with a new
    // 3-item list (lastIndex 2) becomes 0. An empty list leaves the index untouched.
    LaunchedEffect(state.statuses) {
        if (statuses.isNotEmpty() && selectedTabIndex > statuses.lastIndex) {
            selectedTabIndex = 0
        }
    }

    // The filter is recomputed only when the order list or the selected id changes. Orders with a
    // null status never match a non-null id, so they appear only in the unfiltered case.
    val filteredOrders: List<OrderSummaryDto> =
        remember(state.orders, selectedStatusId) {
            if (selectedStatusId == null) {
                state.orders
            } else {
                state.orders.filter { it.status?.idStapes == selectedStatusId }
            }
        }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF4F6FA))
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Pesanan Saya",
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            // Refresh reuses the same load call and keeps the selected tab.
            TextButton(onClick = { model.loadOrders() }) { Icon(Icons.Filled.Refresh, null) }
        }

        // Tabs dinamis (id_stapes)
        if (statuses.isNotEmpty()) {
            // Scrollable because the tab count comes from data. Tab `i` is the same position used
            // to look up `selectedStatusId`.
            ScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier.fillMaxWidth()
            ) {
                statuses.forEachIndexed { i, s ->
                    Tab(
                        selected = selectedTabIndex == i,
                        onClick = { selectedTabIndex = i },
                        text = { Text(s.displayName()) }
                    )
                }
            }
        } else {
            // Placeholder tab whose click does nothing. With no statuses `selectedStatusId` is
            // null, so every order is listed under it.
            TabRow(selectedTabIndex = 0) { Tab(selected = true, onClick = {}, text = { Text("Semua") }) }
        }

        Box(Modifier.fillMaxSize()) {
            // Branch order sets priority: while loading, the spinner replaces even an error or
            // existing orders, and an error hides the list.
            when {
                state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                state.error != null -> {
                    Text(
                        text = state.error ?: "Terjadi kesalahan",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        color = Color.Red,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Also reached when there are no orders at all, so the "no orders for this status"
                // text shows even without a status filter.
                filteredOrders.isEmpty() -> {
                    Column(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            Icons.Filled.ReceiptLong,
                            null,
                            modifier = Modifier.size(48.dp),
                            tint = Color(0xFFB0BEC5)
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "Tidak ada pesanan pada status ini",
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "Silakan pilih tab lain.",
                            color = Color(0xFF757575),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                    ) {
                        // Filtered orders are rendered in list order; a tap opens the order detail.
                        val content = OrderItemsContent(filteredOrders, navController)
                        // Items are addressed by index with no keys, so they are identified by
                        // position. Each index is handed, with the item scope, to the lambda built
                        // by `OrderItemsContent`.
                        items(filteredOrders.size) { content(this, it) }
                    }
                }
            }
        }
    }
}

/**
 * Renders one order as a clickable card. Every label falls back to a placeholder when its source
 * field is missing or blank.
 */
@Composable
fun OrderItemCard(dto: OrderSummaryDto, onClick: () -> Unit) {
    // The trimmed payment reference is preferred. A null, empty or whitespace-only reference
    // becomes blank after trimming and falls back to `idPen`, so a reference of "  " shows as
    // "Pesanan #" plus `idPen`.
    val orderCode = dto.pembayaran?.refnoPem?.trim().takeUnless { it.isNullOrBlank() } ?: "${dto.idPen}"
    // A status name that is missing or blank after trimming shows as "-".
    val statusLabel = dto.status?.namaStatus?.trim().takeUnless { it.isNullOrBlank() } ?: "-"
    // The order chip's text and background colours come from the status id alone, independent of
    // the label text.
    val (orderFg, orderBg) = mapOrderStatusColor(dto.status?.idStapes)

    // Badge pembayaran
    val paymentBadge: PaymentBadge? = mapPaymentBadgeFromDb(
        paymentStatusId = dto.pembayaran?.statusPembayaran?.idStapem,
        paymentStatusLabel = dto.pembayaran?.statusPembayaran?.namaStatus,
        deadlineIso = dto.resolvedPaymentDeadlineAt(),
        canceledAt = dto.canceledAt
    )

    // Blank bank or VA values become null so that the single check below covers both the missing
    // and the empty case.
    val bank = dto.pembayaran?.bank?.trim().takeUnless { it.isNullOrBlank() }
    val va = dto.pembayaran?.vaNumber?.trim().takeUnless { it.isNullOrBlank() }

    // The VA box needs both bank and VA number and a badge whose `isPendingLike` is true. A null
    // badge hides it.
    val showVaBox = (!bank.isNullOrBlank() && !va.isNullOrBlank()) && paymentBadge?.isPendingLike == true

    // The whole card is the tap target for `onClick`.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Surface(
                        modifier = Modifier.size(34.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFFE8F0FF)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Icon(
                                Icons.Filled.ReceiptLong,
                                null,
                                modifier = Modifier.size(18.dp),
                                tint = Color(0xFFE57A00)
                            )
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            text = "Pesanan #$orderCode",
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(Modifier.height(2.dp))
                        // Shows an empty string when `createdAt` is null or blank.
                        Text(
                            text = formatOrderDatePretty(dto.createdAt),
                            style = MaterialTheme.typography.labelSmall,
                            color = Color(0xFF757575),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = formatRupiah(dto.totalNetto),
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = Color(0xFF0B2D5A)
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "Total tagihan",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color(0xFF757575)
                    )
                }
            }

            Spacer(Modifier.height(10.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                ChipLike(statusLabel, orderFg, orderBg)

                if (paymentBadge != null) {
                    Spacer(Modifier.width(8.dp))
                    ChipLike(paymentBadge.label, paymentBadge.fg, paymentBadge.bg)
                }

                // The weighted spacer pushes the chevron to the row's end, whatever the chip
                // widths.
                Spacer(Modifier.weight(1f))
                Icon(
                    Icons.Filled.ChevronRight,
                    null,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFFB0BEC5)
                )
            }

            // `showVaBox` is true only when `bank` is non-blank, which is why the `!!` below
            // cannot meet null.
            if (showVaBox) {
                Spacer(Modifier.height(10.dp))
                Divider(color = Color(0xFFEEF1F6))
                Spacer(Modifier.height(10.dp))

                Text(
                    text = "VA ${bank!!.uppercase()} • $va",
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(0xFF263238),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The deadline is resolved again here. A blank or unparseable value gives no text,
                // so the deadline line is omitted while the VA line still shows.
                val deadlineText = dto.resolvedPaymentDeadlineAt()?.takeIf { it.isNotBlank() }?.let { formatDeadlinePretty(it) }
                if (!deadlineText.isNullOrBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = "Batas bayar: $deadlineText",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color(0xFF757575),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 * Pill-shaped label: a 999dp corner radius exceeds half the chip height, so the ends become fully
 * round. Text is cut to one line with an ellipsis.
 */
@Composable
internal fun ChipLike(text: String, fg: Color, bg: Color) {
    Box(
        modifier = Modifier
            .background(bg, RoundedCornerShape(999.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        Text(
            text = text,
            color = fg,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * =================
 * HELPERS
 * =================
 */

private fun mapPaymentBadgeFromDb(
    paymentStatusId: Long?,
    paymentStatusLabel: String?,
    deadlineIso: String?,
    canceledAt: String?
): PaymentBadge? {

    // Kalau order dibatalkan -> tampilkan Dibatalkan
    if (!canceledAt.isNullOrBlank()) {
        // Cancellation overrides every payment field, including status id, label and deadline.
        return PaymentBadge("Dibatalkan", Color(0xFFD32F2F), Color(0xFFFFEBEE))
    }

    // A null label becomes "", so the blank check below handles both null and whitespace.
    val label = paymentStatusLabel?.trim().orEmpty()
    if (label.isBlank()) {
        // Without a label, the only possible badge is the expiry one. Otherwise null is returned,
        // which hides the payment chip and the VA box.
        if (!deadlineIso.isNullOrBlank() && isExpired(deadlineIso)) {
            return PaymentBadge("Kedaluwarsa", Color(0xFFD32F2F), Color(0xFFFFEBEE))
        }
        return null
    }

    // Kalau kadaluarsa dan masih pending -> tampilkan Kedaluwarsa
    if (!deadlineIso.isNullOrBlank() && isExpired(deadlineIso)) {
        // Expiry overrides the label only when the label text looks pending. For example,
        // "Menunggu Pembayaran" past its deadline becomes "Kedaluwarsa", while a paid label past
        // the deadline keeps its own text. The check uses the label, not the status id.
        val lower = label.lowercase()
        val pendingLike = lower.contains("menunggu") || lower.contains("pending") || lower.contains("belum")
        if (pendingLike) {
            return PaymentBadge("Kedaluwarsa", Color(0xFFD32F2F), Color(0xFFFFEBEE))
        }
    }

    // From here the badge keeps the original label text. Colours and the pending flag come from
    // the id when present, and otherwise from the label.
    val c = mapPaymentStatusColor(paymentStatusId, label)
    return PaymentBadge(
        label = label,
        fg = c.first,
        bg = c.second,
        isPendingLike = c.third
    )
}

/**
 * Returns text and background colours. Null and any unlisted id share the same neutral pair.
 */
internal fun mapOrderStatusColor(idStapes: Long?): Pair<Color, Color> {
    return when (idStapes) {
        null -> Pair(Color(0xFF546E7A), Color(0xFFECEFF1))
        1L -> Pair(Color(0xFFEF6C00), Color(0xFFFFF3E0))
        2L -> Pair(Color(0xFF1976D2), Color(0xFFE3F2FD))
        3L -> Pair(Color(0xFF00897B), Color(0xFFE0F2F1))
        4L -> Pair(Color(0xFF1CB15A), Color(0xFFE8F5E9))
        9L -> Pair(Color(0xFFD32F2F), Color(0xFFFFEBEE))
        else -> Pair(Color(0xFF546E7A), Color(0xFFECEFF1))
    }
}

/**
 * The third value is the pending flag that gates the VA box. A non-null id decides alone: id 7
 * gets the neutral pair and false even if the label reads "menunggu". Only id 1 yields true.
 */
private fun mapPaymentStatusColor(idStapem: Long?, label: String): Triple<Color, Color, Boolean> {
    if (idStapem != null) {
        return when (idStapem) {
            1L -> Triple(Color(0xFFEF6C00), Color(0xFFFFF3E0), true)
            2L -> Triple(Color(0xFF1CB15A), Color(0xFFE8F5E9), false)
            3L -> Triple(Color(0xFFD32F2F), Color(0xFFFFEBEE), false)
            4L -> Triple(Color(0xFFD32F2F), Color(0xFFFFEBEE), false)
            5L -> Triple(Color(0xFF6A1B9A), Color(0xFFF3E5F5), false)
            6L -> Triple(Color(0xFF6A1B9A), Color(0xFFF3E5F5), false)
            else -> Triple(Color(0xFF546E7A), Color(0xFFECEFF1), false)
        }
    }

    // Keyword groups are checked in order and the first match wins, so "belum lunas" counts as
    // pending because "belum" is tested before "lunas".
    val s = label.lowercase()
    if (s.contains("menunggu") || s.contains("pending") || s.contains("belum")) {
        return Triple(Color(0xFFEF6C00), Color(0xFFFFF3E0), true)
    }
    if (s.contains("berhasil") || s.contains("lunas") || s.contains("paid") || s.contains("success") || s.contains("settlement")) {
        return Triple(Color(0xFF1CB15A), Color(0xFFE8F5E9), false) // hijau
    }
    if (s.contains("gagal") || s.contains("cancel") || s.contains("failed")) {
        return Triple(Color(0xFFD32F2F), Color(0xFFFFEBEE), false)
    }
    if (s.contains("kedaluwarsa") || s.contains("expire") || s.contains("expired")) {
        return Triple(Color(0xFFD32F2F), Color(0xFFFFEBEE), false)
    }
    if (s.contains("refund")) {
        return Triple(Color(0xFF6A1B9A), Color(0xFFF3E5F5), false)
    }
    return Triple(Color(0xFF546E7A), Color(0xFFECEFF1), false)
}

/**
 * Accepts either an ISO instant containing 'T' or a `yyyy-MM-dd HH:mm:ss` value, and returns null
 * for anything it cannot read.
 */
private fun parseInstantFlex(raw: String): Instant? {
    val clean = raw.trim()
    if (clean.isBlank()) return null

    try {
        // A 'T' string that fails ISO parsing falls through to the pattern below, which also fails
        // on the 'T', so the result is null.
        if (clean.contains('T')) {
            // ISO: mikrodetik "000000Z" dipangkas jadi "Z"
            return Instant.parse(clean.replace("000000Z", "Z"))
        }
    } catch (_: Exception) {
    }

    return try {
        // DB: yyyy-MM-dd HH:mm:ss → dianggap timezone device
        val normalized = if (clean.length >= 19) clean.substring(0, 19) else clean
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val ldt = LocalDateTime.parse(normalized, fmt)
        // The value carries no offset, so it is read in the device's current time zone.
        ldt.atZone(ZoneId.systemDefault()).toInstant()
    } catch (_: Exception) {
        null
    }
}


/**
 * An unparseable deadline counts as not expired. The comparison uses the current time, so the
 * result can change only when the caller runs again.
 */
private fun isExpired(deadline: String): Boolean {
    val dl = parseInstantFlex(deadline) ?: return false
    return Instant.now().isAfter(dl)
}

/**
 * Returns an empty string for null or blank input.
 */
private fun formatOrderDatePretty(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    val instant = parseInstantFlex(raw)
    return if (instant != null) {
        val zdt = instant.atZone(ZoneId.systemDefault())
        // `ofPattern` without a locale uses the device's default locale for the month
        // abbreviation.
        zdt.format(DateTimeFormatter.ofPattern("dd MMM yyyy • HH:mm"))
    } else {
        // For unparseable input: 'T' becomes a space, 'Z' is removed and the text is cut to 16
        // characters, so a value like `yyyy-MM-ddTHH:mm:ss` shows as `yyyy-MM-dd HH:mm`.
        raw.replace("T", " ").replace("Z", "").take(16)
    }
}

private fun formatDeadlinePretty(raw: String): String {
    // Returns "" when the value cannot be parsed, which the card treats as "no deadline line".
    val instant = parseInstantFlex(raw) ?: return ""
    val zdt = instant.atZone(ZoneId.systemDefault())
    return zdt.format(DateTimeFormatter.ofPattern("dd MMM yyyy • HH:mm"))
}
