package com.torlarel.home.network.requests

/** Whether the middleware holds the whole visit. */
data class ExaminationCheckResponse(val id: String? = null, val complete: Boolean = false)
