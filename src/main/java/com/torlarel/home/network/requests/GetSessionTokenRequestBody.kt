/*
 * Email and password sent as the body of a session-token request.
 */
package com.torlarel.home.network.requests

data class GetSessionTokenRequestBody(val email: String, val password: String)
