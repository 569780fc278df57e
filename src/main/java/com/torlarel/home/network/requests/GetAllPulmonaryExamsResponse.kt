package com.torlarel.home.network.requests

/**
 * One exam of the platform's list. id is the exam's external id; createdAt is in milliseconds since
 * the epoch; status and alarm stay null until the platform has analysed the exam.
 */
data class GetAllPulmonaryExamsResponse(
        val id: String = "",
        val type: String = "L",
        val createdAt: Long = 0,
        val status: Int? = null,
        val alarm: Int? = null,
        val confident: Boolean = false,
        val request: Request = Request()) {

    /** What the exam was requested for: the patient, as the platform knows them. */
    data class Request(
            val patientId: Long = 0,
            val patientName: String? = null,
            val patientSurname: String? = null)
}
