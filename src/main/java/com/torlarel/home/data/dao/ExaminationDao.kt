/*
 * Declares how to insert an examination, which returns the new row id, update it, list a user's
 * examinations not yet uploaded, and fetch one by id for a user.
 */
package com.torlarel.home.data.dao

import com.torlarel.home.data.entities.Examination

interface ExaminationDao {
    fun insert(examination: Examination): Long
    fun update(examination: Examination)
    fun getNotUploaded(userId: Long): Array<Examination>
    fun getById(id: Long, userId: Long): Examination?
}
