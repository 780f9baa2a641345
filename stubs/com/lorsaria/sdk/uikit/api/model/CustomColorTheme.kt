// Stand-in for the payment kit's colour theme setting.
package com.lorsaria.sdk.uikit.api.model

data class CustomColorTheme(
    val colorPrimaryHex: String,
    val colorPrimaryDarkHex: String,
    val colorSecondaryHex: String,
)
