// Stand-in for the payment kit's credit-card view model: the payment service is not rebuilt, so every charge comes back denied (never paid).
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.corekit.api.model.TransactionResponse
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel
import com.lorsaria.sdk.uikit.internal.presentation.errorcard.ErrorCard
import com.lorsaria.sdk.uikit.internal.util.DateTimeUtil
import com.lorsaria.sdk.uikit.internal.util.SnapCreditCardUtil
import com.lorsaria.sdk.uikit.internal.view.SavedCreditCardFormData
import javax.inject.Inject

internal class CreditCardViewModel @Inject constructor(
    snapCore: SnapCore,
    dateTimeUtil: DateTimeUtil,
    snapCreditCardUtil: SnapCreditCardUtil,
    errorCard: ErrorCard
) : BaseViewModel() {
    private val eventAnalytics = snapCore.eventAnalytics
    private val _isTransactionDenied = mutableStateOf(false)
    val isTransactionDenied: State<Boolean> = _isTransactionDenied
    val transactionResponse = mutableStateOf<TransactionResponse?>(null)
    val pointBalanceAmount = mutableStateOf<Double?>(null)
    val savedCards = mutableStateListOf<SavedCreditCardFormData?>()

    init {
        setEventAnalytics(eventAnalytics)
    }

    fun chargeWithPoint(
        isSavedCard: Boolean,
        email: String,
        phone: String,
        promoId: Long,
        pointAmount: Double,
        snapToken: String
    ) {
        transactionResponse.value = TransactionResponse(STATUS_DENY, null)
        _isTransactionDenied.value = true
    }

    /** The 3DS page ends on a URL with the transaction status; back on the card page, anything but settlement is a denial. */
    fun processThreeDsResult(uri: Uri?, activity: CreditCardActivity, navController: NavHostController) {
        val status = uri?.getQueryParameter("transaction_status")
        transactionResponse.value = TransactionResponse(status, null)
        _isTransactionDenied.value = status != "capture" && status != "settlement"
        activity.isCreditCardPageShown = true
        navController.popBackStack(ROUTE_CREDIT_CARD, false)
    }

    fun deleteSavedCard(snapToken: String, maskedCard: String) {
        savedCards.removeAll { it?.displayedMaskedCard == maskedCard }
    }

    fun resetIsTransactionDenied() {
        _isTransactionDenied.value = false
    }

    fun resetPointBalanceAmount() {
        pointBalanceAmount.value = null
    }

    fun trackSnapNotice(statusText: String, noticeMessage: String = "") {
        eventAnalytics.trackSnapNotice(PAGE_NAME, PAYMENT_TYPE, statusText, noticeMessage)
    }

    fun trackOrderDetailsViewed(orderId: String) {
        eventAnalytics.trackOrderDetailsViewed(PAGE_NAME, PAYMENT_TYPE, orderId)
    }

    fun trackSnapButtonClicked(ctaName: String) {
        trackCtaClicked(ctaName, PAGE_NAME, PAYMENT_TYPE)
    }

    companion object {
        const val ROUTE_CREDIT_CARD = "creditCard"
        const val STATUS_DENY = "deny"
        private const val PAGE_NAME = "Credit Card Page"
        private const val PAYMENT_TYPE = "credit_card"
    }
}
