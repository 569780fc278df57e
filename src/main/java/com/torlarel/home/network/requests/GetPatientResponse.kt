package com.torlarel.home.network.requests

/**
 * birthDate is the day of birth as milliseconds since the epoch; diseases holds the disease keys
 * separated by commas.
 */
data class GetPatientResponse(
        val id: Long = 0,
        val firstName: String? = null,
        val lastName: String? = null,
        val birthDate: Long = 0,
        val gender: String? = null,
        val heightCm: Double = 0.0,
        val weightKg: Double = 0.0,
        val diseases: String? = null,
        val medications: String? = null)
