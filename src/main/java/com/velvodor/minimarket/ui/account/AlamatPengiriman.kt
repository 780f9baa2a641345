/*
 * Carries one shipping address entry and wraps the view model's boolean add-address call in a
 * Result, turning false into a failure holding an IllegalStateException.
 */
package com.velvodor.minimarket.ui.account

import com.velvodor.minimarket.viewmodel.AccountViewModel

data class AlamatPengiriman(
    val label: String,
    val alamatLengkap: String,
    val latitude: Double,
    val longitude: Double,
    val isDefault: Boolean
)

internal suspend fun AccountViewModel.addAddress(a: AlamatPengiriman): Result<Unit> =
    if (addAddress(a.label, a.alamatLengkap, null, a.latitude, a.longitude, a.isDefault)) Result.success(Unit)
    else Result.failure(IllegalStateException("Gagal menyimpan alamat."))
