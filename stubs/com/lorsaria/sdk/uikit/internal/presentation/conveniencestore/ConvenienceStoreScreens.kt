// Stand-in for the payment kit's convenience store screens (not rebuilt: nothing opens them).
package com.lorsaria.sdk.uikit.internal.presentation.conveniencestore

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel
import com.lorsaria.sdk.uikit.internal.presentation.errorcard.ErrorCard
import com.lorsaria.sdk.uikit.internal.util.BarcodeEncoder
import com.lorsaria.sdk.uikit.internal.util.DateTimeUtil

/**
 * Both classes add nothing to their bases; the view model only holds its dependencies.
 */
class ConvenienceStoreActivity : BaseActivity()

class ConvenienceStoreViewModel(
    val snapCore: SnapCore,
    val dateTimeUtil: DateTimeUtil,
    val errorCard: ErrorCard,
    val barcodeEncoder: BarcodeEncoder,
) : BaseViewModel()
