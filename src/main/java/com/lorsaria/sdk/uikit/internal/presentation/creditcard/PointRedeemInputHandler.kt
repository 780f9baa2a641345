/*
 * Reformats typed point-redemption input and spreads the result over three shared states: the
 * field text, an optional notice and the redeeming flag.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.util.SnapCreditCardUtil
import com.lorsaria.sdk.uikit.internal.view.SnapPointRedeemDialogData

internal class PointRedeemInputHandler constructor(
    private val data: SnapPointRedeemDialogData,
    private val pointAmountState: MutableState<TextFieldValue>,
    private val noticeState: MutableState<String?>,
    private val redeemingState: MutableState<Boolean>) : Function1<TextFieldValue, Unit> {
    override fun invoke(input: TextFieldValue) {
        // The order total, converted to Long, and the point balance are passed in with the raw
        // input. The returned triple is unpacked in the order value, notice, flag.
        val result = SnapCreditCardUtil.formatPointRedeemInput(input, data.total.toLong(), data.pointBalanceAmount)
        pointAmountState.value = result.first
        noticeState.value = result.second
        redeemingState.value = result.third
    }
}
