/*
 * Fills the new-address form from a point picked on the map, only while an add-from-map is pending
 * and both coordinates are non-null; it removes the picked keys from the SavedStateHandle, resets
 * the other fields and opens the add dialog.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle

/**
 * Isi draft form alamat baru setelah user memilih titik di peta (nilai dari SavedStateHandle).
 */
internal suspend fun applyPickedLocation(
    handle: SavedStateHandle?,
    pickedLat: State<Double?>,
    pickedLon: State<Double?>,
    pendingAddFromMap: MutableState<Boolean>,
    pickedAddress: State<String?>,
    fLat: MutableState<Double?>,
    fLon: MutableState<Double?>,
    fAlamat: MutableState<String>,
    fDetailAlamat: MutableState<String>,
    fPenerima: MutableState<String>,
    fIsDefault: MutableState<Boolean>,
    showAddDialog: MutableState<Boolean>,
) {
    val lat = pickedLat.value
    val lon = pickedLon.value
    if (pendingAddFromMap.value && lat != null && lon != null) {
        // A null address falls back to the coordinates, e.g. lat -6.2 and lon 106.8 give
        // "-6.2,106.8".
        val alamat = pickedAddress.value ?: "$lat,$lon"
        handle?.remove<Double>("picked_lat")
        handle?.remove<Double>("picked_lon")
        handle?.remove<String>("picked_address")
        fLat.value = lat
        fLon.value = lon
        fAlamat.value = alamat
        fDetailAlamat.value = ""
        fPenerima.value = ""
        fIsDefault.value = false
        // Clearing the flag makes later calls do nothing until it is set again.
        pendingAddFromMap.value = false
        showAddDialog.value = true
    }
}
