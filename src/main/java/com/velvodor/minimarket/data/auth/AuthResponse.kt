/*
 * Holds an authentication reply that Gson fills from the JSON keys success, token and user.
 */
package com.velvodor.minimarket.data.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("token")   val token:   String,
    @SerializedName("user")    val user:    UserResponse
)
