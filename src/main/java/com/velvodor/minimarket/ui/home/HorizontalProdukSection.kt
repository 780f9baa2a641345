package com.velvodor.minimarket.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.ui.produk.ProdukItemUI

@Composable
fun HorizontalProdukSection(
    title: String,
    produkList: List<ProdukResponse>,
    onProdukClick: (ProdukResponse) -> Unit,
    onAddToCart: (ProdukResponse) -> Unit,
    onSeeAllClick: () -> Unit
) {
    Column {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            TextButton(onClick = onSeeAllClick) { Text("Lihat semua") }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(produkList, key = { it.id_pro }) { produk ->
                ProdukItemUI(
                    produk = produk,
                    onClick = { onProdukClick(produk) },
                    onAddToCart = { onAddToCart(produk) },
                    modifier = Modifier.width(150.dp)
                )
            }
        }
    }
}
