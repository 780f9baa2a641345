/*
 * Builds the credit card flow's navigation graph with two destinations. The "creditCard" route
 * shows the main card screen using the state holders and models captured at construction. The
 * "threeDs" route shows a 3-D Secure web view driven by the transaction response in threeDsState.
 * The web view's result goes back to the view model through ThreeDsResultHandler, together with
 * the activity and the nav controller.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.corekit.api.model.TransactionResponse
import com.lorsaria.sdk.corekit.internal.network.model.response.TransactionDetails
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.SnapThreeDsWebView

/**
 * Holds every state and model the two screens need, so the graph can be rebuilt from a single
 * object passed as a NavGraphBuilder lambda.
 */
internal class CreditCardNavGraph constructor(
    private val transactionState: State<Any?>,
    private val transactionDetails: TransactionDetails,
    private val cardInfoState: State<Any?>,
    private val paymentState: State<Any?>,
    private val activity: CreditCardActivity,
    private val cardItemState: CardItemState,
    private val cardFormState: State<Any?>,
    private val dialogState: State<Any?>,
    private val saveCardEnabled: Boolean,
    private val creditCard: CreditCard,
    private val customerInfo: CustomerInfo,
    private val itemInfo: ItemInfo,
    private val itemList: SnapshotStateList<Any?>,
    private val promoState: State<Any?>,
    private val pointBalanceState: State<Any?>,
    private val totalState: State<Any?>,
    private val sheetVisibleState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val pointRedeemState: State<Any?>,
    private val viewModel: CreditCardViewModel,
    private val dialogVisibleState: MutableState<Any?>,
    private val snackbarState: MutableState<Any?>,
    private val formValueState: MutableState<Any?>,
    private val cardFormatState: State<Any?>,
    private val threeDsState: State<TransactionResponse?>?,
    private val navController: NavHostController
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(graphBuilder: NavGraphBuilder) {
        // Navigating to this screen requires this exact route string; all captured states are
        // passed straight through in the order CreditCardMainScreenContent declares them.
        graphBuilder.composable("creditCard") {
            CreditCardMainScreenContent(
                transactionState,
                transactionDetails,
                cardInfoState,
                paymentState,
                activity,
                cardItemState,
                cardFormState,
                dialogState,
                saveCardEnabled,
                creditCard,
                customerInfo,
                itemInfo,
                itemList,
                promoState,
                pointBalanceState,
                totalState,
                sheetVisibleState,
                errorState,
                pointRedeemState,
                viewModel,
                dialogVisibleState,
                snackbarState,
                formValueState,
                cardFormatState
            )
        }
        // The body draws nothing until threeDsState holds a response with a redirect URL.
        graphBuilder.composable("threeDs") {
            // The safe calls make this null when the state holder is absent, when it holds no
            // response, or when the response has no redirect URL.
            val threeDsRedirectUrl = threeDsState?.value?.redirectUrl
            if (threeDsRedirectUrl != null) {
                // The activity is flagged as no longer showing the card page before the web view
                // appears.
                activity.isCreditCardPageShown = false
                // The value is read a second time here; the assertion holds because a non-null URL
                // above means threeDsState was present.
                val threeDsResponse = threeDsState!!.value
                SnapThreeDsWebView(
                    threeDsRedirectUrl,
                    threeDsResponse,
                    ThreeDsDismissHandler,
                    ThreeDsResultHandler(viewModel, activity, navController)
                )
            }
        }
    }

    /**
     * Passes the redirect result URI, which may be null, to the view model with the activity and
     * nav controller so it can finish the payment and navigate.
     */
    internal class ThreeDsResultHandler(
        private val viewModel: CreditCardViewModel,
        private val activity: CreditCardActivity,
        private val navController: NavHostController
    ) :
        Function1<Uri?, Unit> {
        override fun invoke(uri: Uri?): Unit {
            viewModel.processThreeDsResult(uri, activity, navController)
        }
    }

    /**
     * Dismissing the 3-D Secure view deliberately triggers no action.
     */
    internal object ThreeDsDismissHandler :
        Function0<Unit> {
        override fun invoke() {
        }
    }
}
