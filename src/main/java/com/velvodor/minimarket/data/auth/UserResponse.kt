/*
 * Gson-mapped user record holding the JSON id, name and email fields.
 */
package com.velvodor.minimarket.data.auth

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("email")
    val email: String
)
