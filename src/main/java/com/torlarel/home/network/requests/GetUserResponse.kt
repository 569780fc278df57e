/*
 * A user's account details as received; every field is nullable, defaulting to null.
 */
package com.torlarel.home.network.requests

data class GetUserResponse(
        val id: Long? = null,
        val email: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val phone: String? = null)
