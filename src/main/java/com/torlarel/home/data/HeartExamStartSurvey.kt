package com.torlarel.home.data

/** Asked once at the start of a heart examination. */
class HeartExamStartSurvey(var age: Int = 0, var patientId: String = "")
