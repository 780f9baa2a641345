/*
 * Reads store open/closed status JSON from a configured URL on the IO dispatcher, then stores it
 * in the given state.
 */
package com.velvodor.minimarket.ui.home

import androidx.compose.runtime.MutableState
import com.velvodor.minimarket.AppConfig
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun loadStoreStatus(storeStatus: MutableState<StoreStatusResponse?>) {
    try {
        val url = URL(AppConfig.STORE_STATUS_URL)
        val json = withContext(Dispatchers.IO) { JSONObject(url.readText()) }
        storeStatus.value = StoreStatusResponse(
            is_open = json.getBoolean("is_open"),
            message = json.getString("message")
        )
    } catch (e: Exception) {
        // Any network, parsing or missing-key failure leaves the previous state value unchanged.
        e.printStackTrace()
    }
}
