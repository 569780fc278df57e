package com.torlarel.home.data

/** A heart recording point with the doctor's answer to the per-point survey. */
class HeartAudioPoint : AudioPoint() {
    var diagnosis: HeartExamAudioPointSurvey? = null
}
