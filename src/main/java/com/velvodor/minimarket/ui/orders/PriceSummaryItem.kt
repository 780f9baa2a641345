/*
 * Renders an order's cost summary inside a lazy list item as a white rounded card with light
 * elevation. The card holds a title, the subtotal row, optional discount and shipping rows, a
 * divider and a bold total. A 12 dp spacer after the card separates it from the next item.
 */
package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.OrderPriceSummary(
    subtotalBarang: Double,
    diskon: Double,
    ongkir: Double,
    total: Double
) {
    ElevatedCard(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation(2.dp)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(
                "Ringkasan Biaya",
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(10.dp))
            PriceRow("Subtotal barang", subtotalBarang)
            // Discount and shipping rows appear only for positive amounts, and zero or negative
            // values hide them. The discount is passed negated, so a diskon of 5000.0 reaches
            // PriceRow as -5000.0.
            if (diskon > 0) PriceRow("Diskon", -diskon)
            if (ongkir > 0) PriceRow("Ongkir", ongkir)
            Divider(Modifier.padding(vertical = 10.dp))
            // total is shown as passed in; it is not recomputed from the rows above.
            PriceRow("Total tagihan", total, bold = true)
        }
    }
    Spacer(Modifier.height(12.dp))
}
