package com.torlarel.home.network.requests

/** Asks the platform to analyse the visit uploaded to the middleware under visitId. */
data class CreatePulmonaryExamRequestBody(val visitId: String, val patientId: Long?, val comment: String?)
