/*
 * Shows the view model's pending error message as a short toast, then calls clearError on the
 * model; when the state holds no error, nothing happens.
 */
package com.velvodor.minimarket.ui.account

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.velvodor.minimarket.viewmodel.AccountUiState
import com.velvodor.minimarket.viewmodel.AccountViewModel

internal class AccountErrorToast(
    private val uiState: State<AccountUiState>,
    private val context: Context,
    private val model: AccountViewModel,
) {
    suspend operator fun invoke() {
        uiState.value.error?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }
}
