/*
 * Retrofit address endpoints, where listing returns the addresses and the four write calls return
 * only a BasicResponse.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

// Endpoints:
// - GET    /api/v1/addresses
// - POST   /api/v1/addresses
// - PATCH  /api/v1/addresses/{id}
// - DELETE /api/v1/addresses/{id}
// - POST   /api/v1/addresses/{id}/default
interface AddressApi {
    /**
     * The Response is not unwrapped, so a non-2xx status arrives with a null body rather than an
     * exception.
     */
    @GET("api/v1/addresses")
    suspend fun listMyAddresses(): Response<AddressListResponse>

    @POST("api/v1/addresses")
    suspend fun createAddress(@Body req: AddressCreateRequest): Response<BasicResponse>

    /**
     * The id in the path names the address, and the body carries its new field values.
     */
    @PATCH("api/v1/addresses/{id}")
    suspend fun updateAddress(@Path("id") idAlamat: Long, @Body req: AddressUpdateRequest): Response<BasicResponse>

    @DELETE("api/v1/addresses/{id}")
    suspend fun deleteAddress(@Path("id") idAlamat: Long): Response<BasicResponse>

    /**
     * Takes no body, because the path id alone picks the new default.
     */
    @POST("api/v1/addresses/{id}/default")
    suspend fun setDefaultAddress(@Path("id") idAlamat: Long): Response<BasicResponse>
}

data class AddressListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("addresses") val addresses: List<UserAddressDto> = emptyList()
)
