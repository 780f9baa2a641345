/*
 * Retrofit suspend calls for the cart flow: read the current cart; add, change or remove an item;
 * then check out from the cart. The item calls take a cart item id in the path, which is a
 * different id from a product id. Every call returns the raw Response, so callers check the status
 * code and error body themselves.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.cart.AddToCartRequest
import com.velvodor.minimarket.data.cart.CartApiResponse
import com.velvodor.minimarket.data.cart.CartSummaryResponse
import com.velvodor.minimarket.data.cart.CheckoutFromCartRequest
import com.velvodor.minimarket.data.cart.CheckoutResponse
import com.velvodor.minimarket.data.cart.DeleteCartItemResponse
import com.velvodor.minimarket.data.cart.UpdateCartItemRequest
import com.velvodor.minimarket.data.cart.UpdateCartItemResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Cart & Checkout API
 *
 * Endpoints:
 * - GET    /api/v1/cart
 * - POST   /api/v1/cart/items
 * - PATCH  /api/v1/cart/items/{id}
 * - DELETE /api/v1/cart/items/{id}
 * - POST   /api/v1/checkout/from-cart
 */
interface CartApi {

    @GET("api/v1/cart")
    suspend fun getCurrentCart(): Response<CartApiResponse>

    @POST("api/v1/cart/items")
    suspend fun addToCart(@Body request: AddToCartRequest): Response<CartSummaryResponse>

    /**
     * Changes the quantity of one existing cart line, found by its cart item id.
     */
    @PATCH("api/v1/cart/items/{id}")
    suspend fun updateCartItemQty(
        @Path("id") cartItemId: Long,
        @Body request: UpdateCartItemRequest
    ): Response<UpdateCartItemResponse>

    @DELETE("api/v1/cart/items/{id}")
    suspend fun deleteCartItem(
        @Path("id") cartItemId: Long
    ): Response<DeleteCartItemResponse>

    /**
     * Builds an order from the cart contents in a single request.
     */
    @POST("api/v1/checkout/from-cart")
    suspend fun checkoutFromCart(@Body request: CheckoutFromCartRequest): Response<CheckoutResponse>
}
