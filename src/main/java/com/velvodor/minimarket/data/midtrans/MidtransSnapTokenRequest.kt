/*
 * Token request body, serialized by Gson under the key id_pen.
 */
package com.velvodor.minimarket.data.midtrans

import com.google.gson.annotations.SerializedName

data class MidtransSnapTokenRequest(
    @SerializedName("id_pen") val idPen: Long
)
