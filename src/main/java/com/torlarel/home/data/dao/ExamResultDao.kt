/*
 * Declares the exam result queries: insert and update rows, watch a user's results as LiveData,
 * and ask by id whether one was read.
 */
package com.torlarel.home.data.dao

import android.arch.lifecycle.LiveData
import com.torlarel.home.data.entities.ExamResult

interface ExamResultDao {
    fun insert(vararg items: ExamResult)
    fun update(vararg items: ExamResult)
    fun loadByUserId(userId: Long?): LiveData<List<ExamResult>>
    fun hasReadResult(id: Int): Int
}
