package com.velvodor.minimarket.ui.orders

import androidx.compose.ui.graphics.Color

// ─── Payment badge data class ────────────────────────────────────────────────

data class PaymentBadge(
    val label           : String,
    val fg              : Color,
    val bg              : Color,
    val isPendingLike   : Boolean = false
)
