/*
 * Holds the cart screen's state in a StateFlow and fetches the current cart as soon as it is
 * created. Deleting an item or changing a quantity calls the cart API and, on success, reloads the
 * whole cart, so the shown cart comes from a fresh fetch and not from local edits. Every fetch
 * outcome also pushes a count to CartBadgeManager, zero on any failure.
 */
package com.velvodor.minimarket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvodor.minimarket.data.cart.CartBadgeManager
import com.velvodor.minimarket.data.cart.UpdateCartItemRequest
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CartViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CartUiState(isLoading = false))
    val uiState: StateFlow<CartUiState> = _uiState

    init {
        loadCart()
    }

    fun loadCart() {
        viewModelScope.launch {
            // copy keeps the previous cart on screen during a reload while clearing any old error.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                val res = ApiClient.cartApi.getCurrentCart()

                if (res.isSuccessful) {
                    val body = res.body()
                    if (body?.success == true) {
                        val cart = body.cart
                        // The badge gets the sum of item quantities, so items with quantity 2 and
                        // 3 give 5, and a null cart or item list gives 0.
                        _uiState.value = CartUiState(
                            isLoading = false,
                            cart = cart,
                            error = null
                        )
                        // sync badge
                        CartBadgeManager.setFromServer(cart?.items?.sumOf { it.quantity } ?: 0)
                    } else {
                        // The server answered without a true success flag, so whatever cart the
                        // body carried is kept alongside the error.
                        _uiState.value = CartUiState(
                            isLoading = false,
                            cart = body?.cart,
                            error = "Gagal memuat keranjang"
                        )
                        CartBadgeManager.setFromServer(0)
                    }
                } else {
                    _uiState.value = CartUiState(
                        isLoading = false,
                        cart = null,
                        error = "Gagal memuat keranjang (${res.code()})"
                    )
                    CartBadgeManager.setFromServer(0)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.value = CartUiState(
                    isLoading = false,
                    cart = null,
                    error = "Terjadi kesalahan jaringan"
                )
                CartBadgeManager.setFromServer(0)
            }
        }
    }

    fun deleteItem(idKrjitem: Long) {
        viewModelScope.launch {
            try {
                val res = ApiClient.cartApi.deleteCartItem(idKrjitem)
                if (res.isSuccessful && res.body()?.success == true) {
                    loadCart()
                } else {
                    // On failure only the error changes, so the current cart stays shown, and the
                    // server's message wins over the fixed text.
                    _uiState.value = _uiState.value.copy(
                        error = res.body()?.message ?: "Gagal menghapus item"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.value = _uiState.value.copy(error = "Terjadi kesalahan jaringan")
            }
        }
    }
    fun updateItemQty(
        idKrjitem: Long,
        newQty: Int,
        onDone: (success: Boolean, message: String?) -> Unit = { _, _ -> }
    ) {
        viewModelScope.launch {
            try {
                val res = ApiClient.cartApi.updateCartItemQty(
                    idKrjitem,
                    UpdateCartItemRequest(newQty)
                )

                if (res.isSuccessful && res.body()?.success == true) {

                    // Updates the badge at once from the server's totalQty if it is sent, and the
                    // reload below sets it again from the summed quantities.
                    res.body()?.totalQty?.let {
                        CartBadgeManager.setFromServer(it)
                    }

                    // kirim pesan sukses ke UI
                    onDone(true, res.body()?.message)

                    // onDone runs before this, and loadCart starts its own coroutine, so the
                    // callback never waits for the refreshed cart.
                    loadCart()
                } else {
                    // The message falls back from the body's message to the raw error body text,
                    // then to the fixed text.
                    onDone(false, res.body()?.message ?: res.errorBody()?.string() ?: "Gagal update qty")
                }
            } catch (e: Exception) {
                // Unlike deleteItem, a failure here leaves uiState untouched and is reported only
                // through onDone.
                onDone(false, "Terjadi kesalahan jaringan")
            }
        }
    }
}
