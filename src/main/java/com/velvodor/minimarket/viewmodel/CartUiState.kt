/*
 * Cart state with a loading flag, the loaded cart and an error.
 */
package com.velvodor.minimarket.viewmodel

import com.velvodor.minimarket.data.cart.CartDto

data class CartUiState(
    val isLoading: Boolean = false,
    val cart: CartDto? = null,
    val error: String? = null
)
