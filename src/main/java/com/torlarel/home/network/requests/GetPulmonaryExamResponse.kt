package com.torlarel.home.network.requests

/**
 * One exam with its analysis. Each recording point has a pointIndex from 1 to 12; the cc, fc, w and r
 * states are 0 (none), 1 (small) or 2 (big).
 */
data class GetPulmonaryExamResponse(
        val id: String = "",
        val status: Int? = null,
        val alarm: Int? = null,
        val confident: Boolean = false,
        val respiratoryRateAverage: Int = 0,
        val description: String? = null,
        val symptoms: List<Symptom> = emptyList(),
        val recordings: List<AudioPoint> = emptyList()) {

    data class Symptom(val key: String = "", val customLabel: String? = null)

    data class AudioPoint(
            val pointIndex: Int = 0,
            val isRecorded: Boolean = false,
            val ccState: Int = 0,
            val fcState: Int = 0,
            val wState: Int = 0,
            val rState: Int = 0)
}
