/*
 * Lays out the address form as a scrolling list of five rows. Each row gets the caller's
 * MutableState it edits, so the input lives outside this class. A busy flag and shared coordinates
 * are passed down alongside that state.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AccountScreenColumnContent(
    private val fLat: MutableState<Double?>,
    private val fLon: MutableState<Double?>,
    private val fPenerima: MutableState<String>,
    private val busy: Boolean,
    private val fAlamat: MutableState<String>,
    private val fDetailAlamat: MutableState<String>,
    private val fIsDefault: MutableState<Boolean>,
) {
    /**
     * Unlike the other fields, busy is a plain value captured at construction, so the rows see a
     * change only when the caller builds a new instance.
     */
    @Composable
    fun Content() = LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Latitude and longitude go to one row together; the order of these items is the order on
        // screen.
        item { AccountScreenLocationItem(fLat, fLon) }
        item { AccountScreenNameItem(busy, fPenerima) }
        item { AccountScreenAddressItem(busy, fAlamat) }
        item { AccountScreenDetailItem(busy, fDetailAlamat) }
        item { AccountScreenDefaultItem(fIsDefault, busy) }
    }
}
