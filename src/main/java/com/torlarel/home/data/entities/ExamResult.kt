package com.torlarel.home.data.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse
import unnamed.DataRepository
import java.util.Date

/**
 * One entry of the results list. A result from the platform has its exam id as externalId; a
 * local examination not uploaded yet has an empty one. status is the platform's status code as
 * text and stays empty until the platform sets it; alarm is the severity of an analysed exam.
 */
@Entity(tableName = "examResults", indices = [Index("userId"), Index(value = ["externalId"], unique = true)],
        foreignKeys = [ForeignKey(entity = User::class, parentColumns = ["id"], childColumns = ["userId"], onDelete = ForeignKey.CASCADE)])
class ExamResult(
        @PrimaryKey var id: Long,
        var userId: Long,
        var externalId: String,
        var patientId: Long,
        var patientName: String,
        var patientSurname: String,
        var createdAt: Date,
        var alarm: Int?,
        var isConfident: Boolean,
        var type: String,
        var status: String,
        var isRead: Boolean) {

    val firstName get() = patientName
    val lastName get() = patientSurname
    val titleFirstPart get() = patientName
    val titleSecondPart get() = patientSurname
    val date get() = createdAt

    fun getSeverity() = alarm
    fun isUploaded() = externalId.isNotEmpty()
    fun isAnalyzed() = alarm != null
    fun isWaitingForServer() = isUploaded() && status.isEmpty()
    /** Closed by the platform without an analysis. */
    fun isInactive() = isUploaded() && status.isNotEmpty() && alarm == null

    companion object {
        /**
         * A platform exam as a result of the signed-in user. The row is replaced on each refresh, so
         * the read flag is carried over from the stored row. The row id is the exam id when it is a
         * number, else a non-negative number derived from it, the same on each refresh.
         */
        fun fromResponse(response: GetAllPulmonaryExamsResponse, repository: DataRepository): ExamResult {
            val id = response.id.toLongOrNull() ?: (response.id.hashCode().toLong() and 0x7fffffffL)
            return ExamResult(id, repository.currentUser?.id ?: 0, response.id, response.request.patientId,
                    response.request.patientName ?: "", response.request.patientSurname ?: "", Date(response.createdAt),
                    response.alarm, response.confident, response.type, response.status?.toString() ?: "",
                    repository.isExamResultReadByUser(id.toInt()))
        }
    }
}
