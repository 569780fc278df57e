/*
 * Stores the signed-in user and answers role questions from the account type string. Each check is
 * an exact match against one of the constants, so an unknown or differently cased type matches
 * none of them. canGatherData and isLungsProHidden combine those checks with the stored flags.
 */
package com.torlarel.home.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.util.Date

/**
 * The signed-in user as stored on this device. accountType holds the platform's account type
 * (doctor, researcher, tester, admin, developer); the checks below read it.
 */
@Entity(tableName = "users")
class User(
        @PrimaryKey var id: Long?,
        var email: String,
        @ColumnInfo(name = "lastSignIn") var lastLoginDate: Date?,
        @ColumnInfo(name = "type") var accountType: String,
        var name: String,
        var surname: String,
        @ColumnInfo(name = "gatherDataMode") var gatherDataModeEnabled: Boolean,
        var cardiacSurvey: Boolean,
        var lungsProEnabled: Boolean) {

    companion object {
        const val DOCTOR = "doctor"
        const val RESEARCHER = "researcher"
        const val TESTER = "tester"
        const val ADMIN = "admin"
        const val DEVELOPER = "developer"

        /**
         * The static forms test a type string without a User. For example,
         * isDoctorAccount("doctor") is true and isDoctorAccount("Doctor") is false.
         */
        @JvmStatic fun isDoctorAccount(accountType: String) = accountType == DOCTOR
        @JvmStatic fun isResearcherAccount(accountType: String) = accountType == RESEARCHER
        @JvmStatic fun isTesterAccount(accountType: String) = accountType == TESTER
    }

    fun isDoctorAccount() = isDoctorAccount(accountType)
    fun isResearcherAccount() = isResearcherAccount(accountType)
    fun isTesterAccount() = isTesterAccount(accountType)
    fun isTester() = isTesterAccount()
    fun isAdmin() = accountType == ADMIN
    fun isDeveloper() = accountType == DEVELOPER

    /** The same rule DataRepository.onUserSignIn applies to the gather data flag. */
    fun canGatherData() = cardiacSurvey && (isDoctorAccount() || isResearcherAccount() || isTesterAccount())

    fun isGatherDataEnabled() = gatherDataModeEnabled
    fun isLungsProEnabled() = lungsProEnabled
    /**
     * Hidden for every account other than doctor, researcher or tester, so admins and developers
     * do not see lungs pro, whatever lungsProEnabled holds.
     */
    fun isLungsProHidden() = !(isDoctorAccount() || isResearcherAccount() || isTesterAccount())
}
