/*
 * Builds an address-create request from the form fields, sends it, and reports the outcome with a
 * Toast; only an HTTP success whose body has success set closes the dialog and reloads the
 * account. isAdding is true for the whole call and reset in finally, so it returns to false on
 * every path, including exceptions.
 */
package com.velvodor.minimarket.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.network.api.AddressCreateRequest
import com.velvodor.minimarket.viewmodel.AccountViewModel

/**
 * POST alamat baru lalu muat ulang seluruh akun.
 */
internal suspend fun saveNewAddress(
    lat: Double?,
    lon: Double?,
    context: Context,
    vm: AccountViewModel,
    isAdding: MutableState<Boolean>,
    fPenerima: MutableState<String>,
    fAlamat: MutableState<String>,
    fDetailAlamat: MutableState<String>,
    fIsDefault: MutableState<Boolean>,
    showAddDialog: MutableState<Boolean>,
) {
    isAdding.value = true
    try {
        // Blank recipient and detail fields are sent as null after trimming; alamat is only
        // trimmed, so it may be sent empty.
        val req = AddressCreateRequest(
            label = fPenerima.value.trim().ifBlank { null },
            alamat = fAlamat.value.trim(),
            detail_alamat = fDetailAlamat.value.trim().ifBlank { null },
            is_default = fIsDefault.value,
            latitude = lat,
            longitude = lon,
        )
        val res = ApiClient.addressApi.createAddress(req)
        if (res.isSuccessful) {
            val body = res.body()
            if (body != null && body.success) {
                Toast.makeText(context, "Alamat tersimpan", Toast.LENGTH_SHORT).show()
                showAddDialog.value = false
                vm.loadAccount()
            } else {
                // A 2xx response with a missing body or success false shows the server message or
                // a default.
                val m = body?.message ?: "Gagal menyimpan alamat."
                Toast.makeText(context, m, Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(
                context,
                friendlyHttpError(
                    "Simpan alamat",
                    res.code(),
                    res.errorBody()?.string(),
                ),
                Toast.LENGTH_LONG,
            ).show()
        }
    } catch (e: Exception) {
        Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        isAdding.value = false
    }
}
