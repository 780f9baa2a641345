/*
 * Renders the payment section of an order detail screen as a Compose card body: a header with a
 * refresh action, labelled rows for method, status and the optional total, payment type, bank and
 * virtual account number, an optional payment deadline, and, for a pending Midtrans payment,
 * buttons to open the payment page or reload. PaymentCardContent packs its arguments into
 * OrderDetailPaymentContent, turning a null deadline into an empty string, and runs Content inside
 * the caller's ColumnScope. isOpeningMidtrans, a MutableState owned by the caller, gates the open
 * button and is handed on to openMidtransPayment.
 */
package com.velvodor.minimarket.ui.orders

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.data.orders.OrderDetailDto
import com.velvodor.minimarket.data.orders.PaymentDto
import com.velvodor.minimarket.ui.produk.formatRupiah
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds every value the card needs so Content can read fields instead of a long parameter list.
 * Besides the MutableState it is given, it keeps no state of its own, and PaymentCardContent
 * builds a new instance on each call.
 */
private class OrderDetailPaymentContent(
    private val metodeLabel: String,
    private val payLabel: String,
    private val payment: PaymentDto?,
    private val paymentType: String?,
    private val bank: String?,
    private val vaNumber: String?,
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val showDeadline: Boolean,
    private val deadlineRaw: String,
    private val isPendingPayment: Boolean,
    private val isMidtrans: Boolean,
    private val scope: CoroutineScope,
    private val order: OrderDetailDto,
    private val uriHandler: UriHandler,
    private val onRefresh: () -> Unit,
    private val isOpeningMidtrans: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        // All rows sit in this inner Column padded by 14dp, so they stack inside it rather than
        // directly in the receiving ColumnScope.
        Column(modifier = Modifier.padding(14.dp)) {
            // SpaceBetween pushes the icon and title group to the start and the refresh button to
            // the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.Payments,
                        contentDescription = null,
                        tint = Color(0xFF0B2D5A)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Pembayaran",
                        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
                    )
                }

                // Tapping refresh only invokes the caller's onRefresh; this class reloads nothing
                // itself.
                IconButton(onClick = onRefresh) {
                    Icon(
                        imageVector = Icons.Outlined.Refresh,
                        contentDescription = "Refresh",
                        tint = Color(0xFF2E7D32)
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Method and status rows are always shown. Each later row is conditional and keeps its
            // leading Spacer inside the condition, so a skipped row leaves no empty gap.
            InfoRow(label = "Metode", value = metodeLabel)
            Spacer(modifier = Modifier.height(6.dp))
            InfoRow(label = "Status", value = payLabel)
            // The total appears only when both payment and its jumlahPem are non-null.
            payment?.jumlahPem?.let { total ->
                Spacer(modifier = Modifier.height(10.dp))
                InfoRow(label = "Total pembayaran", value = formatRupiah(total))
            }

            // isNullOrBlank smart-casts paymentType to a non-null String for prettifyPaymentType.
            // Null, empty or whitespace-only values hide the row.
            if (!paymentType.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(10.dp))
                InfoRow(label = "Jenis pembayaran", value = prettifyPaymentType(paymentType))
            }

            if (!bank.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                // The bank code is upper-cased with the device's default locale, so a value of
                // "bca" displays as "BCA".
                InfoRow(label = "Bank", value = bank.uppercase(Locale.getDefault()))
            }

            if (!vaNumber.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(10.dp))
                // The copy action writes the exact VA string to the clipboard and confirms with a
                // short toast. The lambda captures the smart-cast vaNumber.
                CopyVaRow(label = "Nomor Virtual Account", value = vaNumber) {
                    clipboard.setText(AnnotatedString(vaNumber))
                    Toast.makeText(context, "Nomor VA disalin", Toast.LENGTH_SHORT).show()
                }
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = "Gunakan nomor VA ini untuk pembayaran via mobile banking/ATM.",
                    color = Color(0xFF757575),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The deadline block depends only on showDeadline, not on whether deadlineRaw has
            // content, so the caller decides when it appears. A null deadline arrives here as an
            // empty string.
            if (showDeadline) {
                Spacer(modifier = Modifier.height(12.dp))
                Divider()
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "Batas pembayaran",
                    color = Color(0xFF424242),
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = formatOrderDate(deadlineRaw),
                    color = Color(0xFFD32F2F),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                )
            }

            // The action buttons appear only when the payment is both pending and a Midtrans one.
            // If either flag is false, both buttons are hidden.
            if (isPendingPayment && isMidtrans) {
                Spacer(modifier = Modifier.height(12.dp))
                // Both enabled and the early return read isOpeningMidtrans. Disabling covers the
                // visible state, while the guard catches a tap that lands before recomposition has
                // disabled the button.
                Button(
                    onClick = {
                        // Ignore taps while the payment page is already being opened.
                        if (isOpeningMidtrans.value) return@Button
                        scope.launch {
                            // The coroutine runs in the caller-supplied scope, so its lifetime
                            // follows that scope. The flag is passed along rather than set here.
                            openMidtransPayment(order = order, context = context, uriHandler = uriHandler, isOpeningMidtrans = isOpeningMidtrans)
                        }
                    },
                    enabled = !isOpeningMidtrans.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // While the flag is true, the label swaps to a spinner and "Membuka…". It
                    // recomposes on its own because the flag is read from MutableState.
                    if (isOpeningMidtrans.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp,
                            color = Color.White
                        )
                        Spacer(Modifier.width(10.dp))
                        Text("Membuka…", fontWeight = FontWeight.SemiBold)
                    } else {
                        Text("Lanjutkan pembayaran", fontWeight = FontWeight.SemiBold)
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
                // Offers a manual reload after paying outside the app. It calls the same onRefresh
                // as the header icon.
                OutlinedButton(
                    onClick = onRefresh,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Sudah bayar? Muat ulang")
                }
            }
        }
    }
}

/** The payment card body under the name PaymentCardItem calls. */
@Composable
internal fun ColumnScope.PaymentCardContent(
    metodeLabel: String,
    payLabel: String,
    payment: PaymentDto?,
    paymentType: String?,
    bank: String?,
    vaNumber: String?,
    clipboard: ClipboardManager,
    context: Context,
    showDeadline: Boolean,
    deadlineRaw: String?,
    isPendingPayment: Boolean,
    isMidtrans: Boolean,
    scope: CoroutineScope,
    order: OrderDetailDto,
    uriHandler: UriHandler,
    onRefresh: () -> Unit,
    isOpeningMidtrans: MutableState<Boolean>
) = with(
    OrderDetailPaymentContent(
        metodeLabel, payLabel, payment, paymentType, bank, vaNumber, clipboard, context, showDeadline,
        deadlineRaw.orEmpty(), isPendingPayment, isMidtrans, scope, order, uriHandler, onRefresh, isOpeningMidtrans
    )
) { Content() }
