/*
 * Declares how to insert a heart examination, which returns the new id, and list a user's heart
 * examinations.
 */
package com.torlarel.home.data.dao

import com.torlarel.home.data.entities.HeartExamination

interface HeartExaminationDao {
    fun insert(examination: HeartExamination): Long
    fun getByUserId(userId: Long): Array<HeartExamination>
}
