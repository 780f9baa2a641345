/*
 * Compose pieces of the address form, where each text item and the switch write edits straight
 * back into the MutableState they were given, so the caller owns the values. Every input is
 * disabled while busy is true. The location row only shows the coordinates and offers no way to
 * edit them.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// The items of AccountScreenColumnContent, one field of the address form each.

@Composable
internal fun AccountScreenLocationItem(fLat: MutableState<Double?>, fLon: MutableState<Double?>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.LocationOn, contentDescription = null)
        // A null coordinate shows as "-", so lat 1.5 with no lon gives "Koordinat: 1.5, -".
        Text("Koordinat: ${fLat.value ?: "-"}, ${fLon.value ?: "-"}", style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
internal fun AccountScreenNameItem(busy: Boolean, fPenerima: MutableState<String>) =
    AccountScreenTextItem("Nama Penerima", busy, fPenerima)

@Composable
internal fun AccountScreenAddressItem(busy: Boolean, fAlamat: MutableState<String>) =
    AccountScreenTextItem("Alamat", busy, fAlamat)

@Composable
internal fun AccountScreenDetailItem(busy: Boolean, fDetailAlamat: MutableState<String>) =
    AccountScreenTextItem("Detail Alamat", busy, fDetailAlamat)

/**
 * Shared by the three text items, which differ only in label, and the field fills the row width.
 */
@Composable
private fun AccountScreenTextItem(label: String, busy: Boolean, field: MutableState<String>) {
    OutlinedTextField(
        value = field.value,
        onValueChange = { field.value = it },
        label = { Text(label) },
        enabled = !busy,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
internal fun AccountScreenDefaultItem(fIsDefault: MutableState<Boolean>, busy: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text("Jadikan Default")
        // The switch is controlled and moves only because the callback writes fIsDefault, which
        // triggers recomposition.
        Switch(checked = fIsDefault.value, onCheckedChange = { fIsDefault.value = it }, enabled = !busy)
    }
}
