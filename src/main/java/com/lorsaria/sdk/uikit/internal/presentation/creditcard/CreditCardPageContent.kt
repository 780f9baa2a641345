/*
 * Captures every argument of the activity's stateless credit card page at construction and replays
 * them unchanged when Content is composed. The State-typed fields (showCardForm, promoEnable,
 * selectedInstallmentState, programPromos) stay live, because the callee reads their current
 * values. The plain values, such as promoVisible, isBankPoint, snapTokenId and
 * installmentNumberState, are fixed for the life of the instance.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.FormData

/**
 * Re-invokes the activity's [CreditCardPageStateLess] with the captured
 * arguments.
 */
internal class CreditCardPageContent(
    private val activity: CreditCardActivity,
    private val cardItemState: CardItemState,
    private val formData: FormData,
    private val showCardForm: State<Boolean>,
    private val promoVisible: Boolean,
    private val promoEnable: State<Boolean>,
    private val isBankPoint: Boolean,
    private val snapTokenId: String,
    private val customerDetail: CreditCard?,
    private val cardCustomerPhone: String,
    private val customerInfo: CustomerInfo?,
    private val itemInfo: ItemInfo?,
    private val installmentTerms: SnapshotStateList<String>?,
    private val selectedInstallmentState: State<String?>,
    private val installmentNumberState: Int?,
    private val installmentTitle: String,
    private val keterangan: String,
    private val programPromos: State<List<PromoAdaptiveItem?>?>,
    private val onTokenChange: (String) -> Unit,
    private val onBankChange: (String) -> Unit,
    private val onInstallmentChange: (String) -> Unit,
    private val onInstallmentSelectionChange: (Boolean) -> Unit,
    private val onInstallmentCountSelectChange: (String) -> Unit,
    private val onResetAction: () -> Unit,
    private val onResetSession: (String) -> Unit
) {
    /**
     * This is the only member, and it adds no state or effects of its own, so the page is exactly
     * what CreditCardPageStateLess draws from the stored arguments.
     */
    @Composable
    fun Content() {
        // The arguments are positional and must stay in this order. Changing a plain value such as
        // snapTokenId takes a new instance, because all fields are read-only.
        activity.CreditCardPageStateLess(
            cardItemState,
            formData,
            showCardForm,
            promoVisible,
            promoEnable,
            isBankPoint,
            snapTokenId,
            customerDetail,
            cardCustomerPhone,
            customerInfo,
            itemInfo,
            installmentTerms,
            selectedInstallmentState,
            installmentNumberState,
            installmentTitle,
            keterangan,
            programPromos,
            onTokenChange,
            onBankChange,
            onInstallmentChange,
            onInstallmentSelectionChange,
            onInstallmentCountSelectChange,
            onResetAction,
            onResetSession
        )
    }
}
