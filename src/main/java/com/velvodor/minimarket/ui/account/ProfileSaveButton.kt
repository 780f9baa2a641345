/*
 * Save button for the profile edit dialog: it trims both inputs and turns blank ones into null.
 * When both are empty it shows a toast; otherwise it closes the dialog and passes the values to
 * updateProfile.
 */
package com.velvodor.minimarket.ui.account

import android.content.Context
import android.widget.Toast

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.velvodor.minimarket.viewmodel.AccountUiState
import com.velvodor.minimarket.viewmodel.AccountViewModel

internal class ProfileSaveButton(
    private val context: Context,
    private val model: AccountViewModel,
    private val uiState: State<AccountUiState>,
    private val nameInput: MutableState<String>,
    private val phoneInput: MutableState<String>,
    private val showEditProfileDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = remember(context, model) {
                {
                    // Blank fields are sent as null; at least one must be filled.
                    val nama = nameInput.value.trim().takeIf { it.isNotBlank() }
                    // Example: name "   " and phone " 0812 " give nama = null and hp = "0812", so
                    // the save goes ahead.
                    val hp = phoneInput.value.trim().takeIf { it.isNotBlank() }
                    if (nama == null && hp == null) {
                        Toast.makeText(context, "Minimal isi Nama atau Nomor HP.", Toast.LENGTH_SHORT).show()
                    } else {
                        showEditProfileDialog.value = false
                        model.updateProfile(nama, hp)
                    }
                }
            },
            enabled = !uiState.value.isBusy,
        ) {
            Text("Simpan")
        }
    }
}
