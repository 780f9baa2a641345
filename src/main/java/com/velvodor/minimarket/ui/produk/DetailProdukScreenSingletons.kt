/*
 * Holds composable lambdas for the product detail screen as fields of one object, so each lambda
 * is created once and the same instance is reused wherever it is passed. The image lambda runs
 * with a SubcomposeAsyncImageScope receiver and picks what to draw from that scope's painter
 * state.
 */
package com.velvodor.minimarket.ui.produk

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object DetailProdukScreenSingletons {

    /**
     * The description "Kurangi" is what accessibility services announce for this minus icon.
     */
    internal val decrementIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Default.Remove,
                contentDescription = "Kurangi"
            )
        }

    /**
     * Matches decrementIcon, with the plus icon and the description "Tambah".
     */
    internal val incrementIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Tambah"
            )
        }

    // Shows a shimmer while loading, a placeholder icon on error, otherwise the loaded image
    internal val produkImageContent: @Composable SubcomposeAsyncImageScope.() -> Unit =
        @Composable {
            // Both Success and Empty fall through to the else branch.
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    // The shimmer fills whatever size the caller gave the image.
                    ShimmerBlock(
                        modifier = Modifier.fillMaxSize()
                    )
                }
                is AsyncImagePainter.State.Error -> {
                    // The null description marks this fallback as decorative, and it stays at 40
                    // dp instead of filling the slot.
                    Icon(
                        imageVector = Icons.Default.Image,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                else -> {
                    // Draws the painter's current image within the scope's bounds.
                    SubcomposeAsyncImageContent()
                }
            }
        }
}
