/*
 * Declares the patient queries: a user's patients as LiveData or as a plain list, one patient by
 * id with null when none is stored, and insert, update and delete of any number of patients.
 */
package com.torlarel.home.data.dao

import android.arch.lifecycle.LiveData
import com.torlarel.home.data.entities.Patient

interface PatientDao {
    fun getObservableByUserId(userId: Long): LiveData<List<Patient>>
    fun getById(id: Long): Patient?
    fun getByUserId(userId: Long): List<Patient>
    fun insert(vararg patients: Patient)
    fun update(vararg patients: Patient)
    fun delete(vararg patients: Patient)
}
