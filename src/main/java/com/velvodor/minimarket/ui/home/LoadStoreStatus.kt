package com.velvodor.minimarket.ui.home

import androidx.compose.runtime.MutableState
import java.net.URL
import org.json.JSONObject

/**
 * On any failure, including a missing key, storeStatus keeps its previous value and the error is
 * only printed.
 */
suspend fun loadStoreStatus(storeStatus: MutableState<StoreStatusResponse?>) {
    try {
        val url = URL("https://shop.example/api/v1/store-status")
        val json = JSONObject(url.readText())
        storeStatus.value = StoreStatusResponse(
            isOpen = json.getBoolean("is_open"),
            message = json.getString("message")
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
