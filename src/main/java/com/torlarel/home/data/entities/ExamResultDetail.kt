package com.torlarel.home.data.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.google.gson.Gson
import com.torlarel.home.network.requests.GetPulmonaryExamResponse

/** The analysis of one platform exam, kept so the details open offline. */
@Entity(tableName = "examResultDetails")
class ExamResultDetail(
        @PrimaryKey var externalId: String,
        var alarm: Int,
        var isConfident: Boolean,
        var respiratoryRateAverage: Int,
        var description: String,
        var symptomsJson: String,
        var recordingsJson: String) {

    val comment get() = description
    val audioPointsJson get() = recordingsJson
    val respiratoryRate get() = respiratoryRateAverage

    companion object {
        /** Symptoms and recordings are kept as the JSON lists the details screen parses back. */
        fun fromResponse(response: GetPulmonaryExamResponse) = ExamResultDetail(response.id, response.alarm ?: 0,
                response.confident, response.respiratoryRateAverage, response.description ?: "",
                Gson().toJson(response.symptoms), Gson().toJson(response.recordings))
    }
}
