// Stand-in for the payment kit's pay-later screen (not rebuilt: nothing opens it).
package com.lorsaria.sdk.uikit.internal.presentation.paylater

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel
import com.lorsaria.sdk.uikit.internal.util.DateTimeUtil

class PayLaterActivity : BaseActivity()

class PayLaterViewModel(val snapCore: SnapCore, val dateTimeUtil: DateTimeUtil) : BaseViewModel()
