/*
 * Fills the add-to-cart button row, showing a small spinner and progress label while adding,
 * otherwise a cart icon with a label that depends on stock. It extends RowScope, so it must be
 * called inside a Row-style content lambda.
 */
package com.velvodor.minimarket.ui.produk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.DetailBottomBarButtonContent(
    isLoading: Boolean,
    stok: Int
) {
    // Loading wins over stock, so stok is ignored while a request runs.
    if (isLoading) {
        // Loading: tampilkan spinner kecil + "Menambah…"
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(8.dp))
        Text("Menambah…")
    } else {
        // Konten normal
        Icon(imageVector = Icons.Default.ShoppingCart, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        // Zero or negative stock only changes the label here; enabling the button is not handled
        // in this function.
        Text(if (stok > 0) "Tambah" else "Stok Habis")
    }
}
