/*
 * Submits edits to an existing saved address. The caller supplies the form fields, dialog flags
 * and target address as shared state. A click launches a coroutine on the given scope that builds
 * a patch from the trimmed fields, sends it for target.idAlamat, and reports the outcome by toast.
 * Only a confirmed success closes the dialog and reloads account data through the view model.
 */
package com.velvodor.minimarket.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.network.api.AddressUpdateRequest
import com.velvodor.minimarket.network.api.UserAddressDto
import com.velvodor.minimarket.viewmodel.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun EditAddressSaveButton(
    busy: Boolean,
    scope: CoroutineScope,
    isUpdating: MutableState<Boolean>,
    fPenerima: MutableState<String>,
    fAlamat: MutableState<String>,
    fDetailAlamat: MutableState<String>,
    fIsDefault: MutableState<Boolean>,
    fLat: MutableState<Double?>,
    fLon: MutableState<Double?>,
    target: UserAddressDto,
    context: Context,
    showEditDialog: MutableState<Boolean>,
    vm: AccountViewModel,
    editingAddress: MutableState<UserAddressDto?>
) {
    Button(
        enabled = !busy && !fAlamat.value.trim().isBlank(),
        onClick = {
            scope.launch {
                // Raised before the request and cleared in finally, so every path, including a
                // thrown exception, ends the updating state.
                isUpdating.value = true
                try {
                    // Optional fields that trim to blank, such as "  ", are sent as null rather
                    // than as empty strings. The address itself is always sent trimmed.
                    val patch = AddressUpdateRequest(
                        namaPenerima = fPenerima.value.trim().ifBlank { null },
                        alamatPengiriman = fAlamat.value.trim(),
                        detailAlamat = fDetailAlamat.value.trim().ifBlank { null },
                        isDefault = fIsDefault.value,
                        latitude = fLat.value,
                        longitude = fLon.value
                    )
                    val resp = ApiClient.addressApi
                        .updateAddress(target.idAlamat, patch)
                    if (resp.isSuccessful) {
                        val msg = resp.body()
                        // An HTTP success alone is not enough: the body must also report success
                        // true, and a missing body counts as failure.
                        if (msg?.success == true) {
                            Toast.makeText(context, "Alamat diperbarui", Toast.LENGTH_SHORT).show()
                            showEditDialog.value = false
                            editingAddress.value = null
                            vm.loadAccount()
                        } else {
                            Toast.makeText(
                                context,
                                msg?.message ?: "Gagal memperbarui alamat.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        // Non-success replies pass the status code and raw error body text to
                        // friendlyHttpError to build the message.
                        Toast.makeText(
                            context,
                            friendlyHttpError("Update alamat", resp.code(), resp.errorBody()?.string()),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                } finally {
                    isUpdating.value = false
                }
            }
        }
    ) {
        // The label follows the busy parameter rather than isUpdating, so the spinner appears
        // whenever the caller reports busy.
        if (busy) {
            CircularProgressIndicator(Modifier.height(18.dp), strokeWidth = 2.dp)
            Spacer(Modifier.padding(6.dp))
            Text("Memperbarui…")
        } else Text("Update")
    }
}
