/*
 * Builds the item body for the address list, where each index shows an AddressCard. Set-default
 * goes to the view model and delete marks deleteTarget, while edit copies the address into the
 * form states and opens the edit dialog.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.velvodor.minimarket.network.api.UserAddressDto
import com.velvodor.minimarket.viewmodel.AccountUiState
import com.velvodor.minimarket.viewmodel.AccountViewModel

/** Konten item [items] pada daftar alamat: menampilkan AddressCard beserta aksinya. */
private fun addressItemSlot(
    items: List<UserAddressDto>,
    vm: AccountViewModel,
    fLat: MutableState<String>,
    fLon: MutableState<String>,
    fAlamat: MutableState<String>,
    fDetailAlamat: MutableState<String>,
    fPenerima: MutableState<String>,
    fIsDefault: MutableState<Boolean>,
    showEditDialog: MutableState<Boolean>,
    ui: State<AccountUiState>,
    isAdding: MutableState<Boolean>,
    editingAddress: MutableState<UserAddressDto?>,
    deleteTarget: MutableState<UserAddressDto?>
): @Composable LazyItemScope.(Int) -> Unit {
    // The index must lie within items, or items[index] throws.
    return { index ->
        val target = items[index]
        // Card actions are disabled while the view model is busy or an add is in progress.
        val busy = ui.value.isBusy || isAdding.value
        val onDefault = remember(vm, target) {
            { vm.setDefaultAddress(target.idAlamat) }
        }
        val onEdit = remember(
            fLat, target, fLon, fAlamat, fDetailAlamat, fPenerima, fIsDefault, showEditDialog
        ) {
            {
                // Isi form edit dengan data alamat lalu buka dialog
                fLat.value = target.latitude.toString()
                fLon.value = target.longitude.toString()
                // Null text fields become empty strings, so the form never shows null.
                fAlamat.value = target.alamat.orEmpty()
                fDetailAlamat.value = target.detailAlamat.orEmpty()
                fPenerima.value = target.penerima.orEmpty()
                // Only true checks the box, and any other value leaves it unchecked.
                fIsDefault.value = target.isDefault == true
                // Records which address is being edited before the dialog is shown.
                editingAddress.value = target
                showEditDialog.value = true
            }
        }
        // Delete only marks the target, and the confirm dialog's button performs the deletion.
        val onDelete = remember(target) { { deleteTarget.value = target } }
        AddressCard(
            address = target,
            isBusy = busy,
            onSetDefault = onDefault,
            onEdit = onEdit,
            onDelete = onDelete
        )
    }
}
