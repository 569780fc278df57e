/*
 * Wraps ActivityNavigator.alertWaitingForData as a one-argument function bound to a single
 * Activity. The Boolean given to invoke is forwarded along with that Activity.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1 counts only the Boolean; the Activity is the bound receiver.
 */
internal class WaitingAlertCallback1(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForData"

    override fun getSignature(): String =
        "alertWaitingForData(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The receiver is stored as Any, hence the cast.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForData(p0, p1)
    }
}
