// Stand-in for the payment kit's credit-card input helpers (CVV and point-redeem input).
package com.lorsaria.sdk.uikit.internal.util

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.text.NumberFormat
import java.util.Locale

object SnapCreditCardUtil {
    private const val CVV_MAX_LENGTH = 4

    fun sanitizeCvv(value: TextFieldValue): TextFieldValue {
        val text = value.text.filter { it.isDigit() }.take(CVV_MAX_LENGTH)
        return TextFieldValue(text, TextRange(text.length))
    }

    /** The typed points, grouped for display, a notice when they exceed the balance or the total, and whether they can be redeemed. */
    fun formatPointRedeemInput(
        input: TextFieldValue,
        total: Long,
        pointBalanceAmount: Double
    ): Triple<TextFieldValue, String?, Boolean> {
        val digits = input.text.filter { it.isDigit() }.trimStart('0')
        val amount = digits.toLongOrNull() ?: 0L
        val notice = when {
            amount > pointBalanceAmount -> "Poin melebihi saldo poin kartu"
            amount > total -> "Poin melebihi total pembayaran"
            else -> null
        }
        val text = if (digits.isEmpty()) "" else NumberFormat.getInstance(Locale("in", "ID")).format(amount)
        return Triple(TextFieldValue(text, TextRange(text.length)), notice, amount > 0 && notice == null)
    }
}
