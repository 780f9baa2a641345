/*
 * Renders the save button label inside a Row: a small spinner, a gap and "Menyimpan…" while a save
 * runs, otherwise just "Simpan".
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.SaveButtonContent(isAdding: Boolean) {
    if (isAdding) {
        CircularProgressIndicator(
            modifier = Modifier.height(18.dp),
            strokeWidth = 2.dp,
        )
        // Padding of 6.dp on every side gives the Spacer a 12.dp gap between spinner and text.
        Spacer(Modifier.padding(6.dp))
        Text("Menyimpan…")
    } else {
        Text("Simpan")
    }
}
