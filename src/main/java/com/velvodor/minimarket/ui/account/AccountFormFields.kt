/*
 * Renders the profile edit form: name and phone text fields stacked with 10 dp spacing, plus a
 * hint that at least one must be filled. Each field writes straight into a MutableState owned by
 * the caller, so whoever shares those holders reads the typed text later. Both fields are disabled
 * while the shared UI state reports busy.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.velvodor.minimarket.viewmodel.AccountUiState

internal class AccountFormFields(
    private val nameInput: MutableState<String>,
    private val uiState: State<AccountUiState>,
    private val phoneInput: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = {
                OutlinedTextField(
                    value = nameInput.value,
                    onValueChange = remember { { it: String -> nameInput.value = it } },
                    label = { Text("Nama") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !uiState.value.isBusy,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                )
                OutlinedTextField(
                    value = phoneInput.value,
                    onValueChange = remember { { it: String -> phoneInput.value = it } },
                    label = { Text("Nomor HP") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !uiState.value.isBusy,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    )
                )
                Text("Isi minimal salah satu (Nama atau Nomor HP).", style = MaterialTheme.typography.bodySmall)
            },
        )
    }
}
