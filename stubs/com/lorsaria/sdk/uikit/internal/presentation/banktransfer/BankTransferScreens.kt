// Stand-in for the payment kit's bank transfer screens (not rebuilt: nothing opens them).
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel
import com.lorsaria.sdk.uikit.internal.util.DateTimeUtil

class BankTransferListActivity : BaseActivity()

class BankTransferDetailActivity : BaseActivity()

class BankTransferListViewModel(val snapCore: SnapCore) : BaseViewModel()

class BankTransferDetailViewModel(val snapCore: SnapCore, val dateTimeUtil: DateTimeUtil) : BaseViewModel()
