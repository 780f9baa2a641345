/*
 * Renders the lower part of a map location picker. The locate icon swaps to a small spinner while
 * locating. The sheet shows the tapped point and the state of its address lookup, then hands both
 * to the caller through onUse. The address has three states: loading, found, or not found.
 */
package com.velvodor.minimarket.ui.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.osmdroid.util.GeoPoint

@Composable
fun MapPickerLocateIcon(isLocating: Boolean) {
    if (isLocating) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    else Icon(Icons.Default.MyLocation, contentDescription = "Lokasi saya")
}

@Composable
fun MapPickerSheet(
    picked: GeoPoint?,
    addressLoading: Boolean,
    address: String?,
    onUse: (GeoPoint, String?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // With no point picked yet, only the prompt shows and the button is left out, so onUse is
        // never called with a null point.
        if (picked == null) {
            Text("Ketuk peta untuk memilih lokasi")
            return@Column
        }
        // Coordinates are shown with six decimal places.
        Text("Lokasi: %.6f, %.6f".format(picked.latitude, picked.longitude), style = MaterialTheme.typography.bodySmall)
        when {
            addressLoading -> CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            address != null -> Text(address)
            else -> Text("Alamat tidak ditemukan", style = MaterialTheme.typography.bodySmall)
        }
        // The button is off only while the address loads; when no address was found the point is
        // still usable and goes out with a null address.
        Button(
            onClick = { onUse(picked, address) },
            enabled = !addressLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Gunakan lokasi ini") }
    }
}
