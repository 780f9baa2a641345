// Stand-in for the payment kit's date and time helper.
package com.lorsaria.sdk.uikit.internal.util

object DateTimeUtil
