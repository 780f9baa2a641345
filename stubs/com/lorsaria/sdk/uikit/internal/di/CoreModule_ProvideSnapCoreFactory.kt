// Stand-in for the payment kit's SnapCore provider: hands out the core of the kit's default instance.
package com.lorsaria.sdk.uikit.internal.di

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.external.UiKitApi
import dagger.internal.Factory

class CoreModule_ProvideSnapCoreFactory : Factory<SnapCore> {
    override fun get(): SnapCore = UiKitApi.getDefaultInstance().snapCore
}
