// Stand-in for the payment kit's direct debit screens (not rebuilt: nothing opens them).
package com.lorsaria.sdk.uikit.internal.presentation.directdebit

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel
import com.lorsaria.sdk.uikit.internal.util.DateTimeUtil

class DirectDebitActivity : BaseActivity()

class UobSelectionActivity : BaseActivity()

class UobPaymentActivity : BaseActivity()

class DirectDebitViewModel(val snapCore: SnapCore, val dateTimeUtil: DateTimeUtil) : BaseViewModel()

class UobSelectionViewModel(val snapCore: SnapCore, val dateTimeUtil: DateTimeUtil) : BaseViewModel()

class UobPaymentViewModel(val snapCore: SnapCore, val dateTimeUtil: DateTimeUtil) : BaseViewModel()
