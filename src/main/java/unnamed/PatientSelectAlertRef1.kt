/*
 * Adapts an Activity to a two-argument function type: invoking it passes the patient list and the
 * selection callback unchanged to the activity's alertSelectPatient extension.
 */
package unnamed

import android.app.Activity
import com.torlarel.home.data.entities.Patient

internal class PatientSelectAlertRef1(private val activity: Activity) : (List<Patient>?, (Patient) -> Unit) -> Unit {
    private fun showPatientSelection(patientList: List<Patient>?, onSelected: (Patient) -> Unit) {
        activity.alertSelectPatient(patientList, onSelected)
    }

    /**
     * The list may be null and is passed on here without any check.
     */
    override operator fun invoke(patientList: List<Patient>?, onSelected: (Patient) -> Unit) =
        showPatientSelection(patientList, onSelected)
}
