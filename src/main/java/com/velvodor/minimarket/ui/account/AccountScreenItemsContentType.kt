/*
 * Turns a per-address contentType into a lambda looked up by index.
 */
package com.velvodor.minimarket.ui.account

import com.velvodor.minimarket.network.api.UserAddressDto

fun itemsContentType(
    items: List<UserAddressDto>,
    contentType: (UserAddressDto) -> Any?
) = { index: Int -> contentType(items[index]) }
