// Stand-in for the payment kit's payment option screen (not rebuilt: nothing opens it).
package com.lorsaria.sdk.uikit.internal.presentation.paymentoption

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel

class PaymentOptionActivity : BaseActivity()

class PaymentOptionViewModel(val snapCore: SnapCore) : BaseViewModel()
