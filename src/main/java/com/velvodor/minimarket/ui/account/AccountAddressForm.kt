/*
 * Renders an editable address form whose values all live in MutableState holders owned by the
 * caller. Edits to the recipient, address, detail and default flag are written straight back into
 * those holders, so the caller reads the current input without any callback. The coordinates are
 * only displayed here and never written.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Address form of the account screen; all inputs are disabled while busy
@Composable
internal fun AccountAddressForm(
    busy: Boolean,
    fPenerima: MutableState<String>,
    fAlamat: MutableState<String>,
    fDetailAlamat: MutableState<String>,
    fLat: MutableState<Double?>,
    fLon: MutableState<Double?>,
    fIsDefault: MutableState<Boolean>
) {
    // Delegating with `by` makes each assignment write into the caller's holder, and each read
    // subscribes this composable to recomposition when that holder changes.
    var penerima by fPenerima
    var alamat by fAlamat
    var detailAlamat by fDetailAlamat
    // Declared as val because the form only shows the coordinates and never assigns them.
    val latitude by fLat
    val longitude by fLon
    var isDefault by fIsDefault

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Info koordinat
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative for accessibility services;
            // the text beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null
            )
            // Padding on an empty Spacer adds 4dp on every side, which leaves an 8dp gap between
            // the icon and the text.
            Spacer(Modifier.padding(4.dp))

            // A missing value prints as "-", so latitude -6.2 with a null longitude shows
            // "Koordinat: -6.2, -".
            Text(
                text = "Koordinat: ${latitude ?: "-"}, ${longitude ?: "-"}",
                style = MaterialTheme.typography.bodySmall
            )

        }

        // The field shows only what is in state, so typing appears on screen only because
        // onValueChange writes it back.
        OutlinedTextField(
            value = penerima,
            onValueChange = { penerima = it },
            label = { Text("Nama Penerima") },
            enabled = !busy,
            modifier = Modifier.fillMaxWidth()
        )

        OutlinedTextField(
            value = alamat,
            onValueChange = { alamat = it },
            label = { Text("Alamat") },
            enabled = !busy,
            modifier = Modifier.fillMaxWidth()
        )

        OutlinedTextField(
            value = detailAlamat,
            onValueChange = { detailAlamat = it },
            label = { Text("Detail Alamat") },
            enabled = !busy,
            modifier = Modifier.fillMaxWidth()
        )

        // SpaceBetween across the full width keeps the label at the left edge and the switch at
        // the right edge.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Jadikan Default")
            Switch(
                checked = isDefault,
                onCheckedChange = { isDefault = it },
                enabled = !busy
            )
        }
    }
}
