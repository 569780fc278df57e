package com.torlarel.home.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import android.content.Context
import java.util.Date

/**
 * A patient of the signed-in user, keyed by the platform's patient id. diseases holds the disease
 * keys separated by commas.
 */
@Entity(tableName = "patients", indices = [Index("userId")],
        foreignKeys = [ForeignKey(entity = User::class, parentColumns = ["id"], childColumns = ["userId"], onDelete = ForeignKey.CASCADE)])
class Patient(
        @PrimaryKey var id: Long,
        var userId: Long?,
        @ColumnInfo(name = "name") var firstName: String,
        @ColumnInfo(name = "surname") var lastName: String,
        @ColumnInfo(name = "birthDate") var dateOfBirth: Date,
        var ageYears: Double,
        var gender: String,
        @ColumnInfo(name = "heightCm") var height: Double,
        @ColumnInfo(name = "weightKg") var weight: Double,
        var diseases: String,
        var medications: String) {

    val serverId: Long
        get() = id

    fun getDiseases(context: Context) = getDiseasesLocalized(context)

    /** Each disease key shown by the string resource of that name, or as the key itself. */
    fun getDiseasesLocalized(context: Context): String =
            diseases.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(", ") {
                val resId = context.resources.getIdentifier(it, "string", context.packageName)
                if (resId != 0) context.getString(resId) else it
            }
}
