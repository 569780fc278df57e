/*
 * Adapts an Activity to a two-argument function type whose invoke forwards the patient list and
 * selection callback to the activity's alertSelectPatient extension.
 */
package unnamed

import android.app.Activity
import com.torlarel.home.data.entities.Patient

internal class PatientSelectAlertRefA(private val activity: Activity) : (List<Patient>?, (Patient) -> Unit) -> Unit{
    override fun invoke(patientList: List<Patient>?, onSelected: (Patient) -> Unit) {
        showPatientSelection(patientList, onSelected)
    }
    /**
     * This method is public, so callers can reach the same forwarding directly without going
     * through invoke.
     */
    fun showPatientSelection(patientList: List<Patient>?, onSelected: (Patient) -> Unit) {
        activity.alertSelectPatient(patientList, onSelected)
    }

}
