package com.torlarel.home.data.entities

import android.arch.persistence.room.Entity
import com.torlarel.home.data.HeartAudioPoint
import com.torlarel.home.data.HeartExamStartSurvey

/**
 * A heart examination: its points are HeartAudioPoints (stored again, with their diagnoses, as
 * heartAudioPoints) and startSurvey is stored as examSurvey.
 */
@Entity(tableName = "heartExaminations")
class HeartExamination : Examination(type = TYPE_HEART) {

    var startSurvey: HeartExamStartSurvey? = null

    val heartAudioPoints: List<HeartAudioPoint>
        get() = audioPoints.filterIsInstance<HeartAudioPoint>()

    companion object {
        @JvmStatic fun create() = HeartExamination()
    }
}
