/*
 * Holds an Activity and, when invoked, passes it and the cancel callback to
 * ActivityNavigator.alertConfirmExaminationCancel.
 */
package unnamed

import android.app.Activity

class ConfirmExaminationCancelFunction5(private val activity: Activity) : (() -> Unit) -> Unit {

    override fun invoke(onCancelAction: () -> Unit) {
        ActivityNavigator.alertConfirmExaminationCancel(activity, onCancelAction)
    }
}
