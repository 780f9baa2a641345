package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.data.rekening.RekeningDto

/** Manual transfer: the store's bank accounts and the upload of the payment proof. */
@Composable
internal fun LazyItemScope.ManualTransferCard(
    rekenings: List<RekeningDto>,
    rekeningError: String?,
    isUploading: Boolean,
    onPickProof: () -> Unit
) {
    ElevatedCard(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation(2.dp)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(
                "Transfer ke rekening berikut",
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(10.dp))
            rekenings.forEach { r ->
                InfoRow(label = r.bank.orEmpty().uppercase(), value = "${r.noRekening.orEmpty()} a.n. ${r.atasNama.orEmpty()}")
                Spacer(Modifier.height(6.dp))
            }
            if (rekeningError != null) {
                Text(rekeningError, color = Color.Red, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.height(6.dp))
            Text(
                "Setelah transfer, unggah foto bukti pembayaran.",
                color = Color(0xFF757575),
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(10.dp))
            Button(onClick = onPickProof, enabled = !isUploading, modifier = Modifier.fillMaxWidth()) {
                Text(if (isUploading) "Mengunggah…" else "Unggah bukti pembayaran", fontWeight = FontWeight.SemiBold)
            }
        }
    }
    Spacer(Modifier.height(12.dp))
}
