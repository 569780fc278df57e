/*
 * Wraps ActivityNavigator.alertWaitingForData as a one-argument function tied to one Activity.
 * invoke forwards its Boolean with that stored Activity.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1, because the Activity is bound and only the Boolean arrives at call time.
 */
internal class WaitingAlertCallbackA(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForData"

    override fun getSignature(): String =
        "alertWaitingForData(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The receiver is typed Any, so it is cast back to Activity.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForData(p0, p1)
    }
}
