// Stand-in for the payment kit's credit-card main screen: order details, the card page, the notice, the total and the pay button.
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.corekit.internal.network.model.response.TransactionDetails
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.rupiah

private val CARD_NUMBER_LENGTHS = 13..19

/** Pay checks the card number's length first; a denied charge marks the number invalid until it is edited. */
@Composable
internal fun CreditCardMainScreenContent(
    transactionState: State<Any?>,
    transactionDetails: TransactionDetails,
    cardInfoState: State<Any?>,
    paymentState: State<Any?>,
    activity: CreditCardActivity,
    cardItemState: CardItemState,
    cardFormState: State<Any?>,
    dialogState: State<Any?>,
    saveCardEnabled: Boolean,
    creditCard: CreditCard,
    customerInfo: CustomerInfo,
    itemInfo: ItemInfo,
    itemList: SnapshotStateList<Any?>,
    promoState: State<Any?>,
    pointBalanceState: State<Any?>,
    totalState: State<Any?>,
    sheetVisibleState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    pointRedeemState: State<Any?>,
    viewModel: CreditCardViewModel,
    dialogVisibleState: MutableState<Any?>,
    snackbarState: MutableState<Any?>,
    formValueState: MutableState<Any?>,
    cardFormatState: State<Any?>
) {
    val loading = remember { mutableStateOf(false) }
    val denied = viewModel.isTransactionDenied.value
    LaunchedEffect(denied) {
        loading.value = false
        if (denied) cardItemState.cardNumberInvalid = true
    }
    val totalText = remember(totalState) { derivedStateOf { totalState.value.toString() } }
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            "Kembali",
            modifier = Modifier.clickable(onClick = BackPressHandler(activity)).padding(16.dp)
        )
        OrderDetailsContent(activity, transactionDetails.orderId, customerInfo, itemInfo, cardItemState).Content()
        Box(modifier = Modifier.weight(1f)) {
            activity.CreditCardPageStateFull(
                transactionDetails, customerInfo, itemInfo, saveCardEnabled, itemList, creditCard, cardFormState,
                promoState, pointRedeemState, totalState, dialogState, viewModel, pointBalanceState, sheetVisibleState,
                errorState, currentComposer, 0, 0, 0
            )
        }
        SnapTotalContent(
            "Total", rupiah(transactionDetails.grossAmount), customerInfo, itemInfo, cardItemState,
            { cardItemState.promoId = 0L; cardItemState.promoName = null; cardItemState.promoAmount = null },
            totalText
        ).Content()
        val pay = SnapButtonClickHandler(viewModel, activity) {
            val digits = cardItemState.cardNumber.text.count { it.isDigit() }
            cardItemState.cardNumberInvalid = digits !in CARD_NUMBER_LENGTHS
            if (!cardItemState.cardNumberInvalid) {
                PointRedeemConfirmHandler(viewModel, cardItemState, activity, loading)((pointRedeemState.value as Double?) ?: 0.0)
            }
        }
        Button(
            onClick = { pay(CreditCardActivity.BUTTON_PAY) },
            enabled = !loading.value,
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            Text(activity.getButtonName(CreditCardActivity.BUTTON_PAY))
        }
    }
}
