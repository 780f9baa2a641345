package com.velvodor.minimarket.ui.produk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddShoppingCart
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.velvodor.minimarket.AppConfig
import com.velvodor.minimarket.data.model.ProdukResponse

fun isProdukSoldOut(p: ProdukResponse): Boolean = p.stok_pro <= 0 || p.status_pro != 1

@Composable
fun ProdukItemUI(
    produk: ProdukResponse,
    onClick: () -> Unit,
    onAddToCart: () -> Unit,
    modifier: Modifier = Modifier
) {
    val soldOut = isProdukSoldOut(produk)
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        elevation = CardDefaults.cardElevation(2.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Box {
            SubcomposeAsyncImage(
                model = AppConfig.IMAGE_BASE_URL + produk.foto_pro.orEmpty(),
                contentDescription = produk.nm_pro,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(18.dp)),
                content = DetailProdukScreenSingletons.produkImageContent
            )
            if (produk.is_promo == true && (produk.diskon_persen ?: 0) > 0) {
                Text(
                    "-${produk.diskon_persen}%",
                    color = MaterialTheme.colorScheme.onError,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(8.dp)
                        .background(MaterialTheme.colorScheme.error, RoundedCornerShape(8.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
        }
        Column(Modifier.padding(10.dp)) {
            Text(
                produk.nm_pro,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            if (produk.is_promo == true && produk.harga_normal != null) {
                Text(
                    formatRupiah(produk.harga_normal),
                    style = MaterialTheme.typography.labelSmall.copy(textDecoration = TextDecoration.LineThrough),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        formatRupiah(produk.harga_tampil ?: 0.0),
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        if (soldOut) "Stok Habis" else "Stok ${produk.stok_pro}",
                        style = MaterialTheme.typography.labelSmall,
                        color = if (soldOut) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                FilledTonalIconButton(onClick = onAddToCart, enabled = !soldOut) {
                    Icon(Icons.Default.AddShoppingCart, contentDescription = "Tambah ke keranjang")
                }
            }
        }
    }
}

@Composable
fun ProdukItemRow(produk: ProdukResponse, onItemClick: () -> Unit, onAddToCart: (ProdukResponse) -> Unit) {
    ProdukItemUI(produk = produk, onClick = onItemClick, onAddToCart = { onAddToCart(produk) })
}
