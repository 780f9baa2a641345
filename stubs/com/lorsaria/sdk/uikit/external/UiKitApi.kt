// Stand-in for the payment kit's entry point: its setup and the payment flow, which opens the kit's in-progress status screen and never reports a paid transaction.
package com.lorsaria.sdk.uikit.external

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.corekit.internal.di.AnalyticsModule
import com.lorsaria.sdk.uikit.api.model.CustomColorTheme
import com.lorsaria.sdk.uikit.internal.presentation.statusscreen.InProgressActivity

/**
 * build throws IllegalStateException unless context, merchant client key and merchant URL were all
 * set, and each successful build replaces the default instance that getDefaultInstance returns,
 * which throws until one exists; startPaymentUiFlow launches InProgressActivity with the snap
 * token as an extra.
 */
class UiKitApi private constructor(
    private val context: Context,
    val merchantClientKey: String,
    val merchantUrl: String,
    val enableLog: Boolean,
    val colorTheme: CustomColorTheme?,
) {
    internal val snapCore: SnapCore by lazy {
        AnalyticsModule().run { SnapCore(provideEventAnalytics(provideMixpanelTracker(context))) }
    }

    fun startPaymentUiFlow(activity: Activity, launcher: ActivityResultLauncher<Intent>, snapToken: String?) {
        launcher.launch(Intent(activity, InProgressActivity::class.java).putExtra(EXTRA_SNAP_TOKEN, snapToken))
    }

    class Builder {
        private var merchantClientKey: String? = null
        private var context: Context? = null
        private var merchantUrl: String? = null
        private var enableLog = false
        private var colorTheme: CustomColorTheme? = null

        fun withMerchantClientKey(clientKey: String) = apply { merchantClientKey = clientKey }

        fun withContext(context: Context) = apply { this.context = context.applicationContext }

        fun withMerchantUrl(merchantUrl: String) = apply { this.merchantUrl = merchantUrl }

        fun enableLog(enableLog: Boolean) = apply { this.enableLog = enableLog }

        fun withColorTheme(colorTheme: CustomColorTheme) = apply { this.colorTheme = colorTheme }

        fun build(): UiKitApi =
            UiKitApi(
                checkNotNull(context) { "withContext wajib diisi" },
                checkNotNull(merchantClientKey) { "withMerchantClientKey wajib diisi" },
                checkNotNull(merchantUrl) { "withMerchantUrl wajib diisi" },
                enableLog,
                colorTheme,
            ).also { defaultInstance = it }
    }

    companion object {
        const val EXTRA_TRANSACTION_RESULT = "com.lorsaria.sdk.uikit.TRANSACTION_RESULT"
        internal const val EXTRA_SNAP_TOKEN = "com.lorsaria.sdk.uikit.SNAP_TOKEN"

        @Volatile
        private var defaultInstance: UiKitApi? = null

        fun getDefaultInstance(): UiKitApi = checkNotNull(defaultInstance) { "UiKitApi belum dibuat dengan Builder" }
    }
}
