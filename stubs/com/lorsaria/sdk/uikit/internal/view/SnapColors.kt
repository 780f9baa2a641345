// Stand-in for the payment kit's colour palette (ARGB values of the kit's status screens).
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.ui.graphics.Color

object SnapColors {
    const val supportInfoFill = 0xFFEAF3FCL
    const val textSecondary = 0xFF3C4554L
    const val supportSuccessDefault = 0xFF1E8E3EL
    const val textPrimary = 0xFF101820L
    const val overlayWhite = 0xFFFFFFFFL

    fun getARGBColor(argb: Long): Color = Color(argb)
}
