package com.torlarel.home.network.requests

/** Whether one recording of a visit is good enough to analyse. */
data class ExaminationCheckPointResponse(val recordingId: String? = null, val ok: Boolean = false)
