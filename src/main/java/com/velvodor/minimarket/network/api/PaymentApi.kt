/*
 * Retrofit multipart upload of a payment proof file for one order, chosen by the id in the path.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.payment.UploadPaymentProofResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface PaymentApi {
    @Multipart
    @POST("api/v1/orders/{id}/payment/upload")
    suspend fun uploadPaymentProof(
        @Path("id") id: Long,
        @Part bukti: MultipartBody.Part
    ): Response<UploadPaymentProofResponse>
}
