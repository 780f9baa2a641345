/*
 * Requests a Snap token for the order's idPen and opens payment with it. If the context resolves
 * to a MainActivity, it uses the activity's startMidtransPayment; otherwise it uses the redirect
 * URL through uriHandler, and a Toast is the last resort. The shared isOpeningMidtrans flag stays
 * true for the whole call.
 */
package com.velvodor.minimarket.ui.orders

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.data.orders.OrderDetailDto
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.CancellationException

internal suspend fun openMidtransPayment(
    order: OrderDetailDto,
    context: Context,
    uriHandler: UriHandler,
    isOpeningMidtrans: MutableState<Boolean>
) {
    // Set before the request so the button shows progress at once; the finally block clears it on
    // every exit, including a rethrown cancellation.
    isOpeningMidtrans.value = true
    try {
        val resp = ApiClient.midtransApi.createSnapTokenByPath(order.idPen)
        if (resp.isSuccessful) {
            val body = resp.body()
            val token = body?.resolvedSnapToken()
            val redir = body?.resolvedRedirectUrl()

            // A token takes priority over a redirect URL; without a token the URL is tried, then
            // the body's message.
            if (!token.isNullOrBlank()) {
                val act = context.findActivity()
                if (act is MainActivity) {
                    act.startMidtransPayment(token, order.idPen)
                } else {
                    // No host activity for the Snap SDK: fall back to the redirect URL
                    if (!redir.isNullOrBlank()) {
                        uriHandler.openUri(redir)
                    } else {
                        Toast.makeText(context, "Tidak bisa membuka pembayaran.", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (!redir.isNullOrBlank()) {
                uriHandler.openUri(redir)
            } else {
                Toast.makeText(context, body?.message ?: "Snap token tidak valid.", Toast.LENGTH_LONG).show()
            }
        } else {
            val errText = resp.errorBody()?.string()
            // With no extracted server message, a 500 reply shows "Gagal membuka pembayaran (HTTP
            // 500)".
            val msg = extractServerMessage(errText) ?: "Gagal membuka pembayaran (HTTP ${resp.code()})"
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        // A cancelled caller is no error to show; the cancellation is passed on.
        if (e is CancellationException) throw e
        Toast.makeText(context, "Error membuka pembayaran: ${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        isOpeningMidtrans.value = false
    }
}
