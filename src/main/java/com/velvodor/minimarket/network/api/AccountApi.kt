/*
 * Retrofit call that returns the member record and its addresses together.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET

// Endpoint:
// - GET /api/v1/member
interface AccountApi {
    /**
     * Returns the raw Response, so callers check the HTTP status before reading the body.
     */
    @GET("api/v1/member")
    suspend fun getAccount(): Response<AccountResponse>
}

data class AccountResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("anggota") val anggota: AnggotaDto? = null,
    @SerializedName("addresses") val addresses: List<UserAddressDto> = emptyList()
)
