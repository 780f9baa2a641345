/*
 * Cancel button for the profile edit dialog: a click only sets the dialog flag to false and leaves
 * the typed inputs untouched; it is disabled while the UI state is busy.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.velvodor.minimarket.viewmodel.AccountUiState

internal class ProfileDismissButton(
    private val uiState: State<AccountUiState>,
    private val showEditProfileDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = remember { { showEditProfileDialog.value = false } },
            enabled = !uiState.value.isBusy,
        ) {
            Text("Batal")
        }
    }
}
