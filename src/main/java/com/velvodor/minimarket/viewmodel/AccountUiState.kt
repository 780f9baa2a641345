/*
 * Holds account state as one immutable value: member data, addresses and message and error texts,
 * with isBusy true while loading or saving.
 */
package com.velvodor.minimarket.viewmodel

import com.velvodor.minimarket.network.api.AnggotaDto
import com.velvodor.minimarket.network.api.UserAddressDto

data class AccountUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val anggota: AnggotaDto? = null,
    val addresses: List<UserAddressDto> = emptyList(),
    val message: String? = null,
    val error: String? = null
) {
    val isBusy: Boolean get() = isLoading || isSaving
}
