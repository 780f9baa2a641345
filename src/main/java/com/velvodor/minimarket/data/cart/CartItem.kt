/*
 * Local cart line pairing a full product with its chosen quantity.
 */
package com.velvodor.minimarket.data.cart

import com.velvodor.minimarket.data.model.ProdukResponse

data class CartItem(
    val produk: ProdukResponse,
    val quantity: Int
)
