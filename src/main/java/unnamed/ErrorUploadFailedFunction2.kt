/*
 * Holds an Activity and passes it, with the close callback or null as given, to
 * ActivityNavigator.alertErrorUploadFailed.
 */
package unnamed

import android.app.Activity

class ErrorUploadFailedFunction2(private val activity: Activity) : ((() -> Unit)?) -> Unit {

    override fun invoke(onCloseAction: (() -> Unit)?) {
        ActivityNavigator.alertErrorUploadFailed(activity, onCloseAction)
    }
}
