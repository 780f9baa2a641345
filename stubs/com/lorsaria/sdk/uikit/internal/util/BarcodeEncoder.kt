// Stand-in for the payment kit's barcode encoder.
package com.lorsaria.sdk.uikit.internal.util

object BarcodeEncoder
