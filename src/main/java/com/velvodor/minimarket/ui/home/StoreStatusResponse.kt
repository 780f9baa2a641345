/*
 * Holds whether the store is open, plus a message to show.
 */
package com.velvodor.minimarket.ui.home

data class StoreStatusResponse(
    val is_open: Boolean,
    val message: String
)
