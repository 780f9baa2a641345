/*
 * Shows a pending view-model message once as a short toast, then clears it so that a later run of
 * the effect finds null and shows nothing.
 */
package com.velvodor.minimarket.ui.account

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.velvodor.minimarket.viewmodel.AccountUiState
import com.velvodor.minimarket.viewmodel.AccountViewModel

internal suspend fun accountScreenMessageEffect(
    ui: State<AccountUiState>,
    context: Context,
    model: AccountViewModel,
) {
    val message = ui.value.message
    if (message != null) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        model.clearMessage()
    }
}
