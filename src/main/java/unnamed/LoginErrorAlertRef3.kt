/*
 * Wraps an Activity as a zero-argument function, so that invoking it calls
 * ActivityNavigator.alertLoginErrorWrongCredentials with that activity.
 */
package unnamed

import android.app.Activity

internal class LoginErrorAlertRef3(private val activity: Activity) : () -> Unit {
    private fun showLoginErrorWrongCredentials() {
        ActivityNavigator.alertLoginErrorWrongCredentials(activity)
    }

    override operator fun invoke() = showLoginErrorWrongCredentials()
}
