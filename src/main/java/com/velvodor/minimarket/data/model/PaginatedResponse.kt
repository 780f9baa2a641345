/*
 * One page of items, plus next_page_url linking the following page.
 */
package com.velvodor.minimarket.data.model

import com.google.gson.annotations.SerializedName

data class PaginatedResponse<T>(
    @SerializedName("data") val data: List<T> = emptyList(),
    @SerializedName("next_page_url") val nextPageUrl: String? = null
)
