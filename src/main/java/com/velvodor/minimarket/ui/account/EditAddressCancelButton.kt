/*
 * Cancels the address edit dialog. When not busy, a click hides the dialog and resets the shared
 * editing-address state to null, discarding the chosen target without any network call.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velvodor.minimarket.network.api.UserAddressDto

@Composable
private fun EditAddressCancelButton(
    busy: Boolean,
    showEditDialog: MutableState<Boolean>,
    editingAddress: MutableState<UserAddressDto?>
) {
    TextButton(
        enabled = !busy,
        onClick = {
            showEditDialog.value = false
            editingAddress.value = null
        }
    ) { Text("Batal") }
}
