// Stand-in for the payment kit's promo list of the card page.
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorsaria.sdk.uikit.internal.presentation.creditcard.PromoAdaptiveItem

internal class PromoLayout(
    promos: List<PromoAdaptiveItem?>,
    private val cardItemState: CardItemState,
    selectedTerm: State<String?>,
    isInstallmentCheck: Boolean
) {
    /** With installment on, only installment promos apply, once a term is chosen. */
    val items = promos.filterNotNull().filter { !isInstallmentCheck || (it.forInstallment && selectedTerm.value != null) }

    @Composable
    fun Content() {
        Column {
            items.forEach { promo ->
                val chosen = promo.promoId == cardItemState.promoId
                Text(
                    text = "${promo.name} (-${rupiah(promo.amount)})",
                    fontWeight = if (chosen) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.padding(8.dp).clickable {
                        cardItemState.promoId = if (chosen) 0L else promo.promoId
                        cardItemState.promoName = if (chosen) null else promo.name
                        cardItemState.promoAmount = if (chosen) null else promo.amount
                    }
                )
            }
        }
    }
}
