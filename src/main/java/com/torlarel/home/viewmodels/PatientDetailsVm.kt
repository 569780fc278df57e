/*
 * Holds the display values for one patient's details screen, filled once by init from a Patient
 * and an adapter. The fields are data-binding observables, so bound views update as init sets
 * them. Assign uiCallbacks before init, or blank diseases and medications become null rather than
 * the placeholder text.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import com.torlarel.home.R
import com.torlarel.home.data.entities.Patient
import unnamed.PatientDetailsResultsAdapter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

public class PatientDetailsVm(
        application: Application
): AndroidViewModel(application) {

    var adapter: PatientDetailsResultsAdapter? = null

    val isUserDataVisible = ObservableBoolean(true)

    val dateOfBirth = ObservableField<String>("")
    val diseases = ObservableField<String>("")
    val medications = ObservableField<String>("")
    val isMale = ObservableBoolean(false)
    val weightKg = ObservableField<String>()
    val heightCm = ObservableInt()
    val bmi = ObservableField<String>("")

    var uiCallbacks : UiCallbacks? = null

    fun init(patient: Patient, adapter: PatientDetailsResultsAdapter) {
        this.adapter = adapter
        // Only "m" in any letter case counts as male; any other value sets false.
        isMale.set(patient.gender.lowercase() == "m")
        dateOfBirth.set(SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(patient.dateOfBirth))

        // The pattern drops trailing zeros, so 72.50 shows as "72.5" and 72.0 as "72".
        weightKg.set(DecimalFormat("##.##").format(patient.weight))
        // Height is truncated, so 175.9 becomes 175.
        heightCm.set(patient.height.toInt())
        // Height is in centimetres and divided by 100 to get metres, so 70 kg at 175 cm gives 70 /
        // 3.0625 ≈ 22.9.
        bmi.set(String.format("%.1f", (patient.weight / ((patient.height / 100.0) * (patient.height / 100.0)))))
        val patientDiseases = patient.getDiseases(getApplication())
        diseases.set(
                if(patientDiseases.isBlank())
                    uiCallbacks?.getContext()?.getString(R.string.empty)
                else patientDiseases
        )
        medications.set(
                if(patient.medications.isBlank())
                    uiCallbacks?.getContext()?.getString(R.string.empty)
                else patient.medications
        )
    }

    companion object {
        val TAG = PatientDetailsVm::class.java.toString()
    }


    interface UiCallbacks {
        fun getContext(): Context
    }
}
