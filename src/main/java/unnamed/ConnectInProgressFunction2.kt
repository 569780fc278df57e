/*
 * Holds an Activity and passes it with the given flag to ActivityNavigator.alertConnectInProgress.
 */
package unnamed

import android.app.Activity

class ConnectInProgressFunction2(private val activity: Activity) : (Boolean) -> Unit {

    override fun invoke(isInProgress: Boolean) {
        ActivityNavigator.alertConnectInProgress(activity, isInProgress)
    }
}
