/*
 * Immutable value holding a user's id, name and email, compared by all three fields.
 */
package com.velvodor.minimarket.data.model

data class UserAuth(
    val id: Long,
    val name: String,
    val email: String
)
