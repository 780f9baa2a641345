// Stand-in for the payment kit's 3-D Secure web view.
package com.lorsaria.sdk.uikit.internal.view

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.lorsaria.sdk.corekit.api.model.TransactionResponse

/** Loads the bank's 3DS page and hands on the first URL that carries a transaction status. */
@Composable
internal fun SnapThreeDsWebView(
    url: String,
    transactionResponse: TransactionResponse?,
    onDismiss: () -> Unit,
    onResult: (Uri?) -> Unit
) {
    BackHandler(onBack = onDismiss)
    AndroidView(factory = { context ->
        WebView(context).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    if (request.url.getQueryParameter("transaction_status") == null) return false
                    onResult(request.url)
                    return true
                }
            }
            loadUrl(url)
        }
    })
}
