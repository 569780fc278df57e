/*
 * Adapts an Activity to a function that takes one callback; invoking it hands the activity and
 * onAccept to ActivityNavigator.alertPermanentlyDeniedPermissions.
 */
package unnamed

import android.app.Activity

internal class PermissionAlertRef5(private val activity: Activity) : (() -> Unit) -> Unit {
    private fun showPermanentlyDeniedPermissions(onAccept: () -> Unit) {
        ActivityNavigator.alertPermanentlyDeniedPermissions(activity, onAccept)
    }

    /**
     * onAccept is not run here; it is only passed along.
     */
    override operator fun invoke(onAccept: () -> Unit) = showPermanentlyDeniedPermissions(onAccept)
}
