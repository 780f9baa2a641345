// Stand-in for the payment kit's error card.
package com.lorsaria.sdk.uikit.internal.presentation.errorcard

object ErrorCard
