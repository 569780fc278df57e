/*
 * Turns entity fields into column values and back: dates become epoch milliseconds, point lists
 * and the start survey become Gson JSON, and nulls stay null.
 */
package com.torlarel.home.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/** Column converters: dates as milliseconds, the audio points and the start survey as JSON. */
class Converters2 {
    private val gson = Gson()

    fun dateToTimestamp(date: Date?): Long? = date?.time

    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun audioPointsToJson(points: List<AudioPoint>): String = gson.toJson(points)

    /**
     * The TypeToken keeps the element type, so Gson builds AudioPoint objects; heart points need
     * their own reader to come back as HeartAudioPoint with their diagnosis.
     */
    fun audioPointsFromJson(json: String): MutableList<AudioPoint> =
            gson.fromJson(json, object : TypeToken<MutableList<AudioPoint>>() {}.type)

    fun heartAudioPointsFromJson(json: String): MutableList<HeartAudioPoint> =
            gson.fromJson(json, object : TypeToken<MutableList<HeartAudioPoint>>() {}.type)

    fun surveyToJson(survey: HeartExamStartSurvey?): String? = survey?.let { gson.toJson(it) }

    fun surveyFromJson(json: String?): HeartExamStartSurvey? = json?.let { gson.fromJson(it, HeartExamStartSurvey::class.java) }
}
