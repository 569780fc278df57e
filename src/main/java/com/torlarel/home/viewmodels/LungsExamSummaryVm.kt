package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.google.gson.Gson
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.Patient
import com.torlarel.home.network.requests.GetPulmonaryExamResponse
import unnamed.NetworkConnectivity
import kotlin.concurrent.thread

/**
 * The review of a recorded lungs examination: the patient it is assigned to, the symptoms ticked
 * (flag1..flag5) and the "other" symptom text (password). Finish stores the examination, uploads it
 * and then leaves for the results.
 */
class LungsExamSummaryVm(application: Application) : AndroidViewModel(application) {

    companion object {
        val TAG = LungsExamSummaryVm::class.java.toString()
        /** Symptom keys of flag1..flag5, as the platform names them; the "other" text goes under "custom". */
        val symptomKeys = listOf("cough", "dyspnea", "fever", "chestPain", "sputum")
    }

    interface UiCallbacks {
        fun uiAction(function: () -> Unit)
        fun showResultsScreen()
        fun onBackToExaminationPressed()
        fun getLifecycleOwner(): LifecycleOwner
        fun assignPatient(patientList: List<Patient>?, onSelected: (Patient) -> Unit)
        fun hideKeyboard()
        fun showUploadingToServer(isUploading: Boolean)
        fun showWaitingForServer(isWaiting: Boolean)
        fun showNoNetwork()
        fun showUploadFailed(onCloseAction: () -> Unit)
    }

    val flag1 = ObservableBoolean(false)
    val flag2 = ObservableBoolean(false)
    val flag3 = ObservableBoolean(false)
    val flag4 = ObservableBoolean(false)
    val flag5 = ObservableBoolean(false)
    val patient = ObservableField<Patient>()
    val password = ObservableField("")

    private var uiCallbacks: UiCallbacks? = null
    private var examination: Examination? = null

    private val app: TorlarelApp
        get() = TorlarelApp.get(getApplication())

    fun setUiCallbacks(callbacks: UiCallbacks) {
        uiCallbacks = callbacks
    }

    /** A new examination starts with no patient and no symptoms; showing the same one again keeps them. */
    fun setData(patient: Patient?, examination: Examination) {
        if (this.examination !== examination) {
            listOf(flag1, flag2, flag3, flag4, flag5).forEach { it.set(false) }
            password.set("")
            this.patient.set(null)
        }
        this.examination = examination
        if (patient != null) this.patient.set(patient)
    }

    fun onAssignPatientClick() {
        val callbacks = uiCallbacks ?: return
        callbacks.hideKeyboard()
        val patients: LiveData<List<Patient>> = app.dataRepository.getAllPatientsObservable()
        patients.observe(callbacks.getLifecycleOwner(), object : Observer<List<Patient>> {
            override fun onChanged(list: List<Patient>?) {
                patients.removeObserver(this)
                callbacks.assignPatient(list) { patient.set(it) }
            }
        })
    }

    fun onPasswordClick() {
        uiCallbacks?.hideKeyboard()
    }

    /** The symptoms ticked and the "other" text, as the platform's symptom list. */
    private fun symptomsJson(): String {
        val symptoms = listOf(flag1, flag2, flag3, flag4, flag5).zip(symptomKeys)
                .filter { it.first.get() }
                .map { GetPulmonaryExamResponse.Symptom(it.second) }
                .toMutableList()
        val other = password.get()
        if (!other.isNullOrBlank()) {
            symptoms.add(GetPulmonaryExamResponse.Symptom("custom", other.trim()))
        }
        return Gson().toJson(symptoms)
    }

    /**
     * Stores the examination with its patient and symptoms, then uploads it; the results screen
     * follows in every case, after the failure dialog is closed when the upload failed.
     */
    fun onFinishClick() {
        val callbacks = uiCallbacks ?: return
        val examination = this.examination ?: return
        val patient = this.patient.get() ?: return
        callbacks.hideKeyboard()
        examination.patientId = patient.id
        examination.patientAge = patient.ageYears
        examination.patientSex = patient.gender
        examination.patientWeight = patient.weight
        examination.symptoms = symptomsJson()
        callbacks.showWaitingForServer(true)
        thread {
            val repository = app.dataRepository
            examination.userId = repository.currentUser?.id
            if (examination.id == null) {
                repository.storeLungsExamination(examination)
            } else {
                repository.updateExamination(examination) {}
            }
            upload(callbacks, examination)
        }
    }

    private fun upload(callbacks: UiCallbacks, examination: Examination) {
        callbacks.showWaitingForServer(false)
        if (!NetworkConnectivity.INSTANCE.isConnected(getApplication())) {
            callbacks.showNoNetwork()
            callbacks.showResultsScreen()
            return
        }
        callbacks.showUploadingToServer(true)
        val started = app.examinationUploader.uploadExamination(examination) { uploaded ->
            callbacks.showUploadingToServer(false)
            if (uploaded) {
                callbacks.showResultsScreen()
            } else {
                callbacks.showUploadFailed { callbacks.showResultsScreen() }
            }
        }
        if (!started) {
            // already on its way from an earlier Finish
            callbacks.showUploadingToServer(false)
        }
    }
}
