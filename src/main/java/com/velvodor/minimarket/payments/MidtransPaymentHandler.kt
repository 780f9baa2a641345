/*
 * Turns the payment kit's returned Intent into a result, and its status into a message for the
 * user.
 */
package com.velvodor.minimarket.payments

import android.content.Intent
import com.lorsaria.sdk.uikit.api.model.TransactionResult
import com.lorsaria.sdk.uikit.external.UiKitApi

object MidtransPaymentHandler {

    /** The kit's result from the launcher's Intent; without one the payment counts as canceled. */
    fun extractTransactionResult(data: Intent?): TransactionResult {
        // The single-argument getSerializableExtra is deprecated, and the as? cast turns an extra
        // of another type into null.
        @Suppress("DEPRECATION")
        val result = data?.getSerializableExtra(UiKitApi.EXTRA_TRANSACTION_RESULT) as? TransactionResult
        return result ?: TransactionResult(status = "canceled")
    }

    /**
     * The status is lowercased first, so "SUCCESS" matches success, and an unknown status shows as
     * it is, e.g. "Status pembayaran: expire".
     */
    fun mapStatusToMessage(trx: TransactionResult): String = when (trx.status.lowercase()) {
        "success" -> "Pembayaran berhasil"
        "pending" -> "Menunggu pembayaran, selesaikan sebelum batas waktu"
        "failed" -> "Pembayaran gagal"
        "canceled" -> "Pembayaran dibatalkan"
        "invalid" -> "Transaksi tidak valid"
        else -> "Status pembayaran: ${trx.status}"
    }
}
