/*
 * Loads an order's detail together with the active rekening list into one state flow, and uploads
 * a payment proof image for that order. loadOrder first calls the payment status endpoint, then
 * fetches the order detail and the rekening list one after another, and publishes one combined
 * state at the end. Failures from each request go to separate error fields. uploadPaymentProof
 * sends the image as multipart and calls loadOrder again on success. Both paths use
 * extractErrorMessage to turn raw error bodies into readable text.
 */
package com.velvodor.minimarket.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvodor.minimarket.data.orders.OrderDetailDto
import com.velvodor.minimarket.data.rekening.RekeningDto
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.utils.MultipartUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class OrderDetailViewModel : ViewModel() {

    /**
     * Starts with isLoading set to true, so the screen shows loading before loadOrder's coroutine
     * has run.
     */
    private val _uiState = MutableStateFlow(OrderDetailUiState(isLoading = true))
    val uiState: StateFlow<OrderDetailUiState> = _uiState

    fun loadOrder(idPen: Long) {
        viewModelScope.launch {
            // Clears both errors but keeps the previous order, rekenings and uploadMessage until
            // the final write.
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                isLoadingRekening = true,
                rekeningError = null,
                error = null
            )

            // Cek status pembayaran; kegagalan diabaikan
            try {
                // The result is discarded and failures are swallowed. Because the calls are
                // sequential, the detail request only starts after this call returns or throws.
                ApiClient.midtransApi.getStatus(idPen)
            } catch (_: Exception) {}

            // Results are held in locals and written once at the end, so observers never see an
            // order without its rekening outcome.
            var loadedOrder: OrderDetailDto? = null
            var orderError: String? = null

            try {
                val detailResponse = ApiClient.ordersApi.getOrderDetail(idPen)
                if (detailResponse.isSuccessful) {
                    // A successful response with a null body or null order leaves both loadedOrder
                    // and orderError null, so the state ends with neither an order nor an error.
                    loadedOrder = detailResponse.body()?.order
                } else {
                    val rawError = detailResponse.errorBody()?.string()
                    orderError = extractErrorMessage(rawError)
                        ?: "Gagal memuat detail pesanan (HTTP ${detailResponse.code()})"
                }
            } catch (e: Exception) {
                orderError = "Terjadi kesalahan jaringan: ${e.message ?: "-"}"
            }

            var rekenings: List<RekeningDto> = emptyList()
            var rekeningError: String? = null
            try {
                // This request runs even when the order request failed. Its outcome only sets
                // rekeningError and never touches error.
                val resp = ApiClient.rekeningApi.list(active = 1)

                if (resp.isSuccessful) {
                    val body = resp.body()
                    if (body?.success == true) {
                        rekenings = body.rekenings
                    } else {
                        // This is HTTP success with success not true; the server's message is
                        // preferred over the default text.
                        rekeningError = body?.message ?: "Gagal memuat rekening."
                    }
                } else {
                    val rawError = resp.errorBody()?.string()
                    rekeningError = extractErrorMessage(rawError)
                        ?: "Gagal memuat rekening (HTTP ${resp.code()})"
                }
            } catch (e: Exception) {
                rekeningError = "Error memuat rekening: ${e.message ?: "-"}"
            }

            // One write ends both loading flags together and replaces the previous order and
            // rekenings.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isLoadingRekening = false,
                order = loadedOrder,
                rekenings = rekenings,
                rekeningError = rekeningError,
                error = orderError
            )
        }
    }

    /**
     * The context is only used to read the uri into a multipart part named "bukti".
     */
    fun uploadPaymentProof(context: Context, idPen: Long, uri: Uri) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isUploading = true,
                error = null,
                uploadMessage = null
            )

            try {
                val imagePart = MultipartUtil.uriToMultipart(context, uri, fieldName = "bukti")
                val response = ApiClient.paymentApi.uploadPaymentProof(idPen, imagePart)

                // Both a 2xx status and success == true are required. A 2xx with success false
                // goes to the else branch, where errorBody is null, so the message comes from the
                // body or the default text.
                if (response.isSuccessful && response.body()?.success == true) {
                    _uiState.value = _uiState.value.copy(
                        isUploading = false,
                        error = null,
                        uploadMessage = response.body()?.message ?: "Upload berhasil"
                    )
                    // Reloading resets error but keeps uploadMessage, so the success message
                    // survives until clearUploadMessage.
                    loadOrder(idPen)
                } else {
                    val raw = response.errorBody()?.string()
                    Log.e("UPLOAD_ERR", "HTTP=${response.code()} raw=$raw")

                    // Priority is the body message, then the parsed error body, then the HTTP code
                    // text.
                    val msg = response.body()?.message
                        ?: extractErrorMessage(raw)
                        ?: "Upload gagal (HTTP ${response.code()})"

                    _uiState.value = _uiState.value.copy(isUploading = false, error = msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.value = _uiState.value.copy(
                    isUploading = false,
                    error = "Upload error: ${e.message ?: "Terjadi kesalahan"}"
                )
            }
        }
    }

    /**
     * Nothing else sets uploadMessage to null, because loadOrder keeps it.
     */
    fun clearUploadMessage() {
        _uiState.value = _uiState.value.copy(uploadMessage = null)
    }

    /**
     * Returns null only for null or blank input; any other input yields text. This means the
     * callers' "?:" fallbacks only fire for empty bodies.
     */
    private fun extractErrorMessage(raw: String?): String? {
        if (raw.isNullOrBlank()) return null

        // Lowercasing makes the HTML marker checks case-insensitive.
        val lower = raw.lowercase(Locale.ROOT)

        // Server kadang balikin halaman HTML (bukan JSON) pas ada error
        if (lower.contains("<!doctype") || lower.contains("<html") || lower.contains("<head")) {
            return "Server mengembalikan HTML error. Periksa endpoint/middleware."
        }

        return try {
            val json = JSONObject(raw)

            // "message" takes precedence over "error"; optString renders non-string values as
            // text.
            val main = when {
                json.has("message") -> json.optString("message")
                json.has("error") -> json.optString("error")
                else -> ""
            }.trim()

            // Format error validasi: { "message": "...", "errors": { "bukti": ["..."] } }
            val errors = if (json.has("errors")) json.optJSONObject("errors") else null
            val firstValidation = if (errors != null) {
                // Takes the first key, in the order keys() yields them, whose array is non-empty.
                // Example: {"message":"Invalid","errors":{"bukti":["too large"]}} gives "Invalid
                // (bukti: too large)".
                errors.keys().asSequence().mapNotNull { key ->
                    val arr = errors.optJSONArray(key)
                    if (arr != null && arr.length() > 0) {
                        "${key}: ${arr.optString(0)}"
                    } else null
                }.firstOrNull()
            } else null

            when {
                firstValidation != null && main.isNotBlank() -> "$main ($firstValidation)"
                firstValidation != null -> firstValidation
                main.isNotBlank() -> main
                else -> raw // fallback: tampilkan raw
            }
        } catch (_: Exception) {
            // Kalau bukan JSON valid, balikin raw aja
            raw
        }
    }
}
