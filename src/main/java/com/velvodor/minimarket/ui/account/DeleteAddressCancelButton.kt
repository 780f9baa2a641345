/*
 * Shows a "Batal" text button that clears the pending address to delete by setting it back to
 * null.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velvodor.minimarket.network.api.UserAddressDto

@Composable
internal fun DeleteAddressCancelButton(addressToDelete: MutableState<UserAddressDto?>) {
    // remember keeps one lambda across recompositions, bound to the first state object passed.
    val onDismiss = remember { { addressToDelete.value = null } }
    TextButton(
        onClick = onDismiss,
        content = { Text("Batal") },
    )
}
