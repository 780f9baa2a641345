/*
 * Default content type lambda, which returns null for every address.
 */
package com.velvodor.minimarket.ui.account

import com.velvodor.minimarket.network.api.UserAddressDto

fun itemsDefaultContentType() : (UserAddressDto) -> Any? = { null }
