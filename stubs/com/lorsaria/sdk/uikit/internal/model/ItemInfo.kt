// Stand-in for the payment kit's ordered-items model.
package com.lorsaria.sdk.uikit.internal.model

data class ItemInfo(
    val itemNames: List<String>
)
