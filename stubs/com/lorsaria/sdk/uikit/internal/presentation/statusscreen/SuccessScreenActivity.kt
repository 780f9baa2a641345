// Stand-in for the payment kit's success status screen (not rebuilt: nothing opens it).
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen

import com.lorsaria.sdk.uikit.internal.base.BaseActivity

class SuccessScreenActivity : BaseActivity()
