/*
 * Wraps an Activity as a Function2 that shows the patient selection alert. A call to invoke goes
 * to selectPatient, which casts the stored receiver back to Activity and calls alertSelectPatient
 * with the list, which may be null, and the callback. The overrides report the target's owner,
 * name and JVM signature for reflection.
 */
package unnamed

import android.app.Activity
import com.torlarel.home.data.entities.Patient
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PatientSelectAlertThree(activity: Activity) :
        FunctionReference(2, activity), Function2<List<Patient>?, (Patient) -> Unit, Any?> {
    /**
     * The cast cannot fail for instances built through the constructor, because the receiver is
     * the Activity passed in.
     */
    fun selectPatient(patientList: List<Patient>?, onSelected: (Patient) -> Unit) {
        (receiver as Activity).alertSelectPatient(patientList, onSelected)
    }

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")
    override val name: String
        get() = "alertSelectPatient"
    override fun getSignature(): String =
            "alertSelectPatient(Landroid/app/Activity;Ljava/util/List;Lkotlin/jvm/functions/Function1;)V"

    override fun invoke(patientList: List<Patient>?, onSelected: (Patient) -> Unit) = selectPatient(patientList, onSelected)
}
