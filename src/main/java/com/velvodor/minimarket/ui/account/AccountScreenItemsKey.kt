/*
 * Turns a per-address key function into a lambda looked up by index.
 */
package com.velvodor.minimarket.ui.account

import com.velvodor.minimarket.network.api.UserAddressDto

fun itemsKey(
    items: List<UserAddressDto>,
    key: (UserAddressDto) -> Any?
) = { index: Int -> key(items[index]) }
