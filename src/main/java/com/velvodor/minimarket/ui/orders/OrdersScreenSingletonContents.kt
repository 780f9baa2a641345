package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The lambda bodies that OrdersScreenSingletons caches: the constant contents of OrdersScreen.

internal val refreshIconContent: @Composable RowScope.() -> Unit = { Icon(Icons.Filled.Refresh, null) }

internal val allLabelContent: @Composable () -> Unit = { Text("Semua") }

internal val allTabContent: @Composable () -> Unit = {
    Tab(selected = true, onClick = {}, text = { Text("Semua") })
}

internal val receiptIconContent: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(Icons.Filled.ReceiptLong, null, modifier = Modifier.size(18.dp), tint = Color(0xFFE57A00))
    }
}
