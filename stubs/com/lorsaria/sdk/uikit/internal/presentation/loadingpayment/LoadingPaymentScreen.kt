// Stand-in for the payment kit's loading screen (not rebuilt: nothing opens it).
package com.lorsaria.sdk.uikit.internal.presentation.loadingpayment

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel

class LoadingPaymentActivity : BaseActivity()

class LoadingPaymentViewModel(val snapCore: SnapCore) : BaseViewModel()
