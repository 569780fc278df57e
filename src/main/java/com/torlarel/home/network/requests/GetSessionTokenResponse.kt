/*
 * Holds the session token from the answer, which may be null.
 */
package com.torlarel.home.network.requests

data class GetSessionTokenResponse(val token: String? = null)
