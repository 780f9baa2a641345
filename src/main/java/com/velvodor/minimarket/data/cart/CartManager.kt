/*
 * Holds an in-memory cart as an immutable list inside a StateFlow. Each change assigns a new list,
 * so collectors are notified. Items with the same id_pro are merged into one line.
 */
package com.velvodor.minimarket.data.cart

import com.velvodor.minimarket.data.model.ProdukResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object CartManager {
    private val _items = MutableStateFlow<List<CartItem>>(emptyList())
    val items: StateFlow<List<CartItem>> = _items

    fun addToCart(produk: ProdukResponse, quantity: Int) {
        // Zero and negative quantities are ignored, so adding never lowers a line's quantity.
        if (quantity <= 0) return

        val current = _items.value
        val index = current.indexOfFirst { it.produk.id_pro == produk.id_pro }

        // Adding 2 of a product already held at 3 replaces that line with quantity 5.
        _items.value = if (index >= 0) {
            current.toMutableList().apply {
                val existing = this[index]
                this[index] = existing.copy(quantity = existing.quantity + quantity)
            }
        } else {
            current + CartItem(produk = produk, quantity = quantity)
        }
    }

    fun getTotalCount(): Int = _items.value.sumOf { it.quantity }

    fun clear() {
        _items.value = emptyList()
    }
}
