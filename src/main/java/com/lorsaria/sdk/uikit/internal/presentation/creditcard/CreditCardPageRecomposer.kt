/*
 * Re-enters the activity's full-state credit card page composable with arguments fixed at
 * construction, for use as a Compose restart callback. Each call hands over the same transaction,
 * customer, item and card data and the same state holders, so a later pass redraws the page from
 * the current state values. Only the Composer comes from the caller; the flag words are the ones
 * captured when the object was built.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lorsaria.sdk.uikit.internal.presentation.creditcard.ComposeFlags.updateChangedFlags
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.corekit.internal.network.model.response.TransactionDetails
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo

internal class CreditCardPageRecomposer constructor(
    private val activity: CreditCardActivity,
    private val transactionDetails: TransactionDetails,
    private val customerInfo: CustomerInfo,
    private val itemInfo: ItemInfo,
    private val saveCardEnabled: Boolean,
    private val itemList: SnapshotStateList<Any?>,
    private val creditCard: CreditCard?,
    private val cardFormState: State<Any?>,
    private val promoState: State<Any?>,
    private val pointState: State<Any?>,
    private val totalState: State<Any?>,
    private val dialogState: State<Any?>,
    private val viewModel: CreditCardViewModel,
    private val pointBalanceState: State<Any?>,
    private val sheetState: State<Any?>,
    private val errorState: State<Any?>,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int) :
        Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is not used. The first captured flag word has its lowest bit set
     * before it goes through updateChangedFlags; the second word goes through unchanged.
     * defaultFlags is passed as is. For example, changedFlags 6 becomes 7 before conversion.
     */
    override fun invoke(composer: Composer, changed: Int) {
        activity.CreditCardPageStateFull(
            transactionDetails,
            customerInfo,
            itemInfo,
            saveCardEnabled,
            itemList,
            creditCard,
            cardFormState,
            promoState,
            pointState,
            totalState,
            dialogState,
            viewModel,
            pointBalanceState,
            sheetState,
            errorState,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1),
            defaultFlags
        )
    }
}
