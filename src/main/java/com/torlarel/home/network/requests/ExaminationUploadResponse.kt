package com.torlarel.home.network.requests

/** The middleware's answer to a new visit and to an uploaded one: the visit id. */
data class ExaminationUploadResponse(val id: String? = null)
