package com.torlarel.home.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import com.torlarel.home.data.AudioPoint
import java.util.Date

/**
 * A recorded examination kept on the device until it is uploaded. externalId is the upload id the
 * middleware gives; it stays empty until then. audioPoints is stored as JSON.
 */
@Entity(tableName = "examinations")
open class Examination(
        @PrimaryKey(autoGenerate = true) var id: Long? = null,
        var patientId: Long? = null,
        var userId: Long? = null,
        var type: String = TYPE_LUNGS,
        @ColumnInfo(name = "uploadId") var externalId: String = "",
        var audioPoints: MutableList<AudioPoint> = mutableListOf(),
        var symptoms: String? = null,
        var comment: String? = null,
        var date: Date = Date(),
        var deviceMac: String? = null,
        var deviceSerial: String? = null,
        var deviceFirmware: String? = null,
        var patientAge: Double? = null,
        var patientSex: String? = null,
        var patientWeight: Double? = null) {

    companion object {
        const val TYPE_LUNGS = "L"
        const val TYPE_HEART = "H"
    }

    @Ignore
    var nextPartOnLongPress: String? = null

    /** The examination as an entry of the results list, not analysed yet. */
    fun toExamResult(firstName: String?, lastName: String?) = ExamResult(id ?: 0, userId ?: 0, externalId,
            patientId ?: 0, firstName ?: "", lastName ?: "", date, null, false, type, "", false)
}
