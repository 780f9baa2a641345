/*
 * Renders the dialog's cancel button, which only sets showAddDialogState to false and leaves the
 * typed fields as they are. Its busy flag is fixed at construction and disables it while set.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Dismiss button of the add-address dialog
internal class AccountScreenDismissButton(
    private val busy: Boolean,
    private val showAddDialogState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { showAddDialogState.value = false },
            enabled = !busy,
            content = { Text("Batal") }
        )
    }

}
