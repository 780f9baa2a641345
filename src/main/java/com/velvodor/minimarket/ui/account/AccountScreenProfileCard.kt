/*
 * Draws the profile card: a header with an edit button and two lines with the member's name and
 * phone. The card reads the current account state and writes only to the caller's dialog state.
 * Pressing edit first fills the name and phone inputs from the stored member, then opens the edit
 * dialog. Because the inputs are filled before the dialog is shown, the dialog starts from saved
 * values rather than old typed text.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velvodor.minimarket.viewmodel.AccountUiState

import kotlin.text.ifBlank

/**
 * ui is only read here, while nameInput, phoneInput and showEditProfileDialog are written by the
 * edit button, and isAdding only gates it.
 */
internal class AccountScreenProfileCard(
    private val ui: State<AccountUiState>,
    private val nameInput: MutableState<String>,
    private val phoneInput: MutableState<String>,
    private val showEditProfileDialog: MutableState<Boolean>,
    private val isAdding: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Profil",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                IconButton(
                    onClick = {
                        nameInput.value = ui.value.anggota?.nmAng.orEmpty()
                        phoneInput.value = ui.value.anggota?.nohpAng.orEmpty()
                        showEditProfileDialog.value = true
                    },
                    enabled = !ui.value.isBusy && !isAdding.value,
                ) {
                    androidx.compose.material3.Icon(
                        imageVector = androidx.compose.material.icons.Icons.Outlined.Edit,
                        contentDescription = "Edit Profil",
                    )
                }
            }
            // Blank or missing values show as "-": a null anggota gives "" from orEmpty(), and
            // ifBlank then turns it into "-".
            Text(
                "Nama: ${ui.value.anggota?.nmAng.orEmpty().ifBlank { "-" }}",
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                "Nomor HP: ${ui.value.anggota?.nohpAng.orEmpty().ifBlank { "-" }}",
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
