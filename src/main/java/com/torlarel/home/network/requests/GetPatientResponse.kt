package com.torlarel.home.network.requests

/** birthDate is the day of birth as milliseconds since the epoch. */
data class GetPatientResponse(
        val id: Long = 0,
        val firstName: String? = null,
        val lastName: String? = null,
        val birthDate: Long = 0,
        val gender: String? = null)
