// Stand-in for the payment kit's installment term menu of the card page.
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.lorsaria.sdk.corekit.api.model.CreditCard

private const val BIN_LENGTH = 6

/** Installments need the card's terms and a typed card prefix, and do not mix with bank points. */
@Composable
internal fun SnapInstallmentTermSelectionMenu(
    creditCard: CreditCard?,
    installmentTitle: String,
    keterangan: String,
    cardNumber: TextFieldValue,
    isPointBankChecked: Boolean,
    onInstallmentTermSelected: (String) -> Unit,
    onInstallmentAllowed: (Boolean) -> Unit,
    onError: (String) -> Unit
) {
    val terms = creditCard?.installmentTerms.orEmpty()
    val hasBin = cardNumber.text.count { it.isDigit() } >= BIN_LENGTH
    val allowed = terms.isNotEmpty() && hasBin && !isPointBankChecked
    LaunchedEffect(allowed, isPointBankChecked) {
        onInstallmentAllowed(allowed)
        if (terms.isNotEmpty() && hasBin && isPointBankChecked) {
            onError("Cicilan tidak dapat digabung dengan poin bank")
        }
    }
    if (!allowed) return
    var selected by remember { mutableStateOf<String?>(null) }
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = installmentTitle, fontWeight = FontWeight.Bold)
        Text(text = keterangan)
        terms.forEach { term ->
            Text(
                text = term,
                fontWeight = if (term == selected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.padding(vertical = 4.dp).clickable {
                    selected = term
                    onInstallmentTermSelected(term)
                }
            )
        }
    }
}
