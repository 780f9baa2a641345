/*
 * Body for the profile PATCH. With Gson's default settings, a null field is left out of the JSON.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
    @SerializedName("nm_ang") val nmAng: String? = null,
    @SerializedName("nohp_ang") val nohpAng: String? = null
)
