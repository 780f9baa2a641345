/*
 * Wraps one address as a no-argument callback that asks the view model to make that address's id
 * the default.
 */
package com.velvodor.minimarket.ui.account

import com.velvodor.minimarket.network.api.UserAddressDto
import com.velvodor.minimarket.viewmodel.AccountViewModel

internal class AccountScreenSetDefaultAction(
    private val vm: AccountViewModel,
    private val addr: UserAddressDto,
) : () -> Unit {
    override fun invoke() {
        vm.setDefaultAddress(addr.idAlamat)
    }
}
