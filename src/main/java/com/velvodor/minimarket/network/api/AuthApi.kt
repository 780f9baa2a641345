/*
 * Retrofit suspend calls for Google sign-in and logout. Each returns the raw Response, so callers
 * check the HTTP status before they read the body.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.auth.AuthResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// Endpoint:
// - POST /api/v1/auth/google
interface AuthApi {
    @POST("api/v1/auth/google")
    suspend fun loginWithGoogle(
        @Body body: Map<String, String>
    ): Response<AuthResponse>

    // Endpoint:
    // - POST /api/v1/auth/logout
    @POST("api/v1/auth/logout")
    suspend fun logout(): Response<Map<String, @JvmSuppressWildcards Any>>
}
