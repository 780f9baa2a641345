// Stand-in for the payment kit's e-wallet screens (not rebuilt: nothing opens them).
package com.lorsaria.sdk.uikit.internal.presentation.ewallet

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel

class WalletActivity : BaseActivity()

class DeepLinkActivity : BaseActivity()

class WalletViewModel : BaseViewModel()

class DeepLinkViewModel(val snapCore: SnapCore) : BaseViewModel()
