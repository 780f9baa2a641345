// Stand-in for the payment kit's total bar.
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/** The amount to pay; with a promo the original amount is struck through and the promo can be dropped. */
@Composable
internal fun SnapTotal(
    totalLabel: String,
    totalAmount: String,
    totalValue: String,
    hasOrderDetails: Boolean,
    hasPromo: Boolean,
    onPromoChange: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = totalLabel)
            Text(text = totalValue, fontWeight = FontWeight.Bold)
        }
        if (hasPromo) {
            Text(text = totalAmount, textDecoration = TextDecoration.LineThrough)
            Text(text = "Hapus promo", modifier = Modifier.clickable { onPromoChange("") })
        }
    }
}
