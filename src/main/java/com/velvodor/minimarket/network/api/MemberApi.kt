/*
 * Retrofit PATCH that updates the member profile name and phone number; the path carries no id.
 */
package com.velvodor.minimarket.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH

interface MemberApi {

    @PATCH("api/v1/member/profile")
    suspend fun updateProfile(@Body req: UpdateProfileRequest): Response<UpdateProfileResponse>
}
