/*
 * Declares how to store a result's analysis and find it by the platform's exam id, with null when
 * none is stored.
 */
package com.torlarel.home.data.dao

import com.torlarel.home.data.entities.ExamResultDetail

interface ExamResultDetailDao {
    fun insert(vararg items: ExamResultDetail)
    fun findByExternalId(externalId: String): ExamResultDetail?
}
