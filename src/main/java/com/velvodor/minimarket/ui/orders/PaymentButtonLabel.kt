/*
 * Draws the payment button's content from the shared isOpening flag. While the flag is true it
 * shows an 18 dp spinner, an 8 dp gap and "Membuka…"; otherwise it shows the method-choice label.
 * Reading isOpening.value recomposes the label whenever the flag changes.
 */
package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.PaymentButtonLabel(isOpening: MutableState<Boolean>) {
    if (isOpening.value) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text("Membuka…")
    } else Text("Pilih / Ubah Metode Pembayaran")
}
