// Stand-in for the payment kit's view-model factory: builds each view model from its provider.
package com.lorsaria.sdk.uikit.internal.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class DaggerViewModelFactory(
    private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        requireNotNull(creators[modelClass]) { "Tidak ada view model $modelClass" }.get() as T
}
