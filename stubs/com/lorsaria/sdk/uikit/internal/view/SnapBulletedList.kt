// Stand-in for the payment kit's bulleted list: one SnapBulletListItem per entry.
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SnapBulletedList(items: List<String>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items.forEach { SnapBulletListItem("\u2022", it) }
    }
}
