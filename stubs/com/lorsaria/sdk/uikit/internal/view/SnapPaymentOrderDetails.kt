// Stand-in for the payment kit's order details section.
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorsaria.sdk.uikit.internal.model.CreditCardPromoInfo
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import java.text.NumberFormat
import java.util.Locale

@Composable
internal fun SnapPaymentOrderDetails(
    customerInfo: CustomerInfo?,
    itemInfo: ItemInfo?,
    creditCardPromoInfo: CreditCardPromoInfo
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = "Detail pesanan", fontWeight = FontWeight.Bold)
        Text(text = "ID Pesanan: ${creditCardPromoInfo.orderId}")
        customerInfo?.let {
            Text(text = it.name)
            Text(text = it.phone)
            Text(text = it.email)
        }
        itemInfo?.itemNames?.forEach { Text(text = it) }
        creditCardPromoInfo.promoName?.let {
            Text(text = "Promo $it: -${rupiah(creditCardPromoInfo.promoAmount ?: 0.0)}")
        }
    }
}

internal fun rupiah(amount: Double): String =
    "Rp" + NumberFormat.getInstance(Locale("in", "ID")).format(amount.toLong())
