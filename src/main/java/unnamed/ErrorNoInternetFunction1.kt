/*
 * Holds an Activity and passes it, with the nullable close callback unchanged, to
 * ActivityNavigator.alertErrorNoInternet.
 */
package unnamed

import android.app.Activity

class ErrorNoInternetFunction1(private val activity: Activity) : ((() -> Unit)?) -> Unit {

    override fun invoke(onCloseAction: (() -> Unit)?) {
        ActivityNavigator.alertErrorNoInternet(activity, onCloseAction)
    }
}
