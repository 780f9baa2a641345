/*
 * Click handler that copies one address into the edit form's state holders and then opens the edit
 * dialog.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.runtime.MutableState

import com.velvodor.minimarket.network.api.UserAddressDto

internal class EditAddressAction(
    private val addr: UserAddressDto,
    private val fLat: MutableState<Double?>,
    private val fLon: MutableState<Double?>,
    private val fAlamat: MutableState<String>,
    private val fDetailAlamat: MutableState<String>,
    private val fPenerima: MutableState<String>,
    private val fIsDefault: MutableState<Boolean>,
    private val editingAddress: MutableState<UserAddressDto?>,
    private val showEditDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Coordinates arrive as strings; a missing or unparsable value becomes null, e.g. "abc"
        // gives null, "-6.2" gives -6.2.
        fLat.value = addr.lat?.toDoubleOrNull()
        fLon.value = addr.lon?.toDoubleOrNull()
        fAlamat.value = addr.alamat.orEmpty()
        fDetailAlamat.value = addr.detailAlamat.orEmpty()
        fPenerima.value = addr.penerima.orEmpty()
        // isDefault may be null; only an explicit true checks the box.
        fIsDefault.value = addr.isDefault == true
        editingAddress.value = addr
        // Set last, after the form is filled and the target recorded.
        showEditDialog.value = true
    }
}
