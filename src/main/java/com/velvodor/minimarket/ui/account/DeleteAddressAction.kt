/*
 * Stores the given address as the pending delete target in shared state; no deletion happens here.
 */
package com.velvodor.minimarket.ui.account

import androidx.compose.runtime.MutableState

import com.velvodor.minimarket.network.api.UserAddressDto

internal class DeleteAddressAction(
    private val addr: UserAddressDto,
    private val deleteTarget: MutableState<UserAddressDto?>,
) : () -> Unit {
    override fun invoke() {
        deleteTarget.value = addr
    }
}
