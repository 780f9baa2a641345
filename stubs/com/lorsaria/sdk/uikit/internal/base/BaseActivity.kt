// Stand-in for the payment kit's activity base: answers the caller with a pending result for the snap token it was opened with.
package com.lorsaria.sdk.uikit.internal.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.lorsaria.sdk.uikit.api.model.TransactionResult
import com.lorsaria.sdk.uikit.external.UiKitApi

abstract class BaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = TransactionResult("pending", intent.getStringExtra(UiKitApi.EXTRA_SNAP_TOKEN))
        setResult(RESULT_OK, Intent().putExtra(UiKitApi.EXTRA_TRANSACTION_RESULT, result))
    }
}
