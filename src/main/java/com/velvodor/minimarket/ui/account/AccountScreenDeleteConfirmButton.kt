/*
 * Shows the delete dialog's confirm button: clicking clears deleteTarget, which closes the dialog,
 * then deletes that address by idAlamat through the view model.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.velvodor.minimarket.network.api.UserAddressDto
import com.velvodor.minimarket.viewmodel.AccountUiState
import com.velvodor.minimarket.viewmodel.AccountViewModel

/**
 * TextButton pada dialog konfirmasi hapus alamat.
 */
@Composable
private fun deleteConfirmButton(
    vm: AccountViewModel,
    target: UserAddressDto,
    deleteTarget: MutableState<UserAddressDto?>,
    ui: State<AccountUiState>
) {
    // Keyed on vm and target, so recomposition reuses one lambda until either changes.
    val onClick = remember(vm, target) {
        {
            // Tutup dialog dulu, lalu hapus alamat yang dipilih
            deleteTarget.value = null
            vm.deleteAddress(target.idAlamat)
        }
    }
    // Reading ui.value here recomposes the button when isBusy changes, and it stays disabled while
    // isBusy is true.
    TextButton(
        onClick = onClick,
        enabled = !ui.value.isBusy,
        content = { Text("Hapus") }
    )
}
