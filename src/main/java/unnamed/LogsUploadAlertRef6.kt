/*
 * Wraps an Activity so that calling the instance forwards it to ActivityNavigator.alertLogsUpload.
 */
package unnamed

import android.app.Activity

internal class LogsUploadAlertRef6(private val activity: Activity) : () -> Unit {
    private fun doAction() {
        ActivityNavigator.alertLogsUpload(activity)
    }

    override operator fun invoke() = doAction()
}
