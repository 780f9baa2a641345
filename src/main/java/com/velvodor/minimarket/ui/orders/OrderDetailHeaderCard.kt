package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.data.orders.OrderDetailDto
import org.json.JSONObject

/** Order number, date, status chip, fulfilment and, for a canceled order, when and why. */
@Composable
internal fun LazyItemScope.OrderDetailHeaderCard(displayNo: String, order: OrderDetailDto, isCanceled: Boolean) {
    val (fg, bg) = mapOrderStatusColor(order.status?.idStapes)
    val pengiriman = when (order.metodePengiriman?.lowercase()) {
        null, "" -> "-"
        "pickup" -> "Ambil di toko"
        "gosend" -> "Diantar (GoSend)"
        else -> order.metodePengiriman
    }
    // shipping_payload is a JSON string; only a delivery carries an address in it.
    val alamat = order.shippingPayload?.let { runCatching { JSONObject(it).optString("shipping_address") }.getOrNull() }
    ElevatedCard(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation(2.dp)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(
                "Pesanan $displayNo",
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(2.dp))
            Text(formatOrderDate(order.createdAt), style = MaterialTheme.typography.labelSmall, color = Color(0xFF757575))
            Spacer(Modifier.height(10.dp))
            ChipLike(order.status?.namaStatus?.trim().takeUnless { it.isNullOrBlank() } ?: "-", fg, bg)
            Spacer(Modifier.height(10.dp))
            InfoRow(label = "Pengiriman", value = pengiriman)
            if (!alamat.isNullOrBlank()) {
                Spacer(Modifier.height(6.dp))
                InfoRow(label = "Alamat", value = alamat)
            }
            if (isCanceled) {
                Spacer(Modifier.height(10.dp))
                Text(
                    "Dibatalkan ${formatOrderDate(order.canceledAt)}",
                    color = Color(0xFFD32F2F),
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
                )
                order.canceledReason?.takeIf { it.isNotBlank() }?.let {
                    Text("Alasan: $it", color = Color(0xFFD32F2F), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    Spacer(Modifier.height(12.dp))
}

@Composable
internal fun OrderItemsSectionHeader() {
    Text(
        "Daftar Barang",
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
    )
}
