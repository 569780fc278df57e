package com.torlarel.home.network.requests

/**
 * The middleware's check of one recording: the respiratory rate (per minute), the quality (%) and the result,
 * with the levels (0-100) of wheezes, rhonchi, coarse and fine crackles; or, for a recording it cannot use,
 * the reason it is invalid.
 */
data class ExaminationCheckPointResponse(val respiratoryRate: Int? = null, val quality: Int? = null, val result: String? = null,
        val wheezes: Int? = null, val rhonchi: Int? = null, val coarseCrackles: Int? = null, val fineCrackles: Int? = null,
        val invalidReason: String? = null)
