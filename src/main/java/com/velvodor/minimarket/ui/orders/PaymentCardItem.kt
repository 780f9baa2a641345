/*
 * Draws an order's payment section as a lazy list item. OrderPaymentSection builds a
 * PaymentCardItem from its arguments and invokes it in its own item scope. That item wraps
 * PaymentCardContent in a white, rounded, elevated card, followed by a 12 dp gap. Every argument
 * passes through unchanged; only some names differ: metodeDisplay becomes metodeLabel,
 * displayStatus becomes payLabel, pay becomes payment and deadlineAtRaw becomes deadlineRaw. The
 * isOpeningMidtrans MutableState is passed as the same object, so any change made to it inside the
 * card is seen by the caller that holds it.
 */
package com.velvodor.minimarket.ui.orders

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.data.orders.OrderDetailDto
import com.velvodor.minimarket.data.orders.PaymentDto

/**
 * The order of these parameters must match the positional arguments in OrderPaymentSection.
 * Several neighbours share a type (String? or Boolean), so swapping two of them would still
 * compile but would send values to the wrong field.
 */
private class PaymentCardItem(
    private val metodeLabel: String,
    private val payLabel: String,
    private val payment: PaymentDto?,
    private val paymentType: String?,
    private val bank: String?,
    private val vaNumber: String?,
    private val clipboard: androidx.compose.ui.platform.ClipboardManager,
    private val context: Context,
    private val showDeadline: Boolean,
    private val deadlineRaw: String?,
    private val isPendingPayment: Boolean,
    private val isMidtrans: Boolean,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val order: OrderDetailDto,
    private val uriHandler: androidx.compose.ui.platform.UriHandler,
    private val onRefresh: () -> Unit,
    private val isOpeningMidtrans: MutableState<Boolean>,
) {
    /**
     * This needs a LazyItemScope receiver. OrderPaymentSection supplies its own receiver by
     * calling this inside with.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        ElevatedCard(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
        ) {
            // Every field is passed by name, so the parameter order of PaymentCardContent does not
            // matter here.
            PaymentCardContent(
                metodeLabel = metodeLabel,
                payLabel = payLabel,
                payment = payment,
                paymentType = paymentType,
                bank = bank,
                vaNumber = vaNumber,
                clipboard = clipboard,
                context = context,
                showDeadline = showDeadline,
                deadlineRaw = deadlineRaw,
                isPendingPayment = isPendingPayment,
                isMidtrans = isMidtrans,
                scope = scope,
                order = order,
                uriHandler = uriHandler,
                onRefresh = onRefresh,
                isOpeningMidtrans = isOpeningMidtrans,
            )
        }
        // The spacer sits outside the card, so the gap separates this card from the next list
        // item.
        Spacer(Modifier.height(12.dp))
    }
}

/** The payment card item under the name and argument names OrderDetailScreen uses. */
@Composable
internal fun LazyItemScope.OrderPaymentSection(
    metodeDisplay: String,
    displayStatus: String,
    pay: PaymentDto?,
    paymentType: String?,
    bank: String?,
    vaNumber: String?,
    clipboard: androidx.compose.ui.platform.ClipboardManager,
    context: Context,
    showDeadline: Boolean,
    deadlineAtRaw: String?,
    isPendingPayment: Boolean,
    isMidtrans: Boolean,
    scope: kotlinx.coroutines.CoroutineScope,
    order: OrderDetailDto,
    uriHandler: androidx.compose.ui.platform.UriHandler,
    onRefresh: () -> Unit,
    isOpeningMidtrans: MutableState<Boolean>,
) = with(
    PaymentCardItem(
        metodeDisplay, displayStatus, pay, paymentType, bank, vaNumber, clipboard, context, showDeadline,
        deadlineAtRaw, isPendingPayment, isMidtrans, scope, order, uriHandler, onRefresh, isOpeningMidtrans
    )
) { invoke() }
