/*
 * Turns ActivityNavigator.alertWaitingForServer into a one-argument function bound to a single
 * Activity. Callers supply only the Boolean; invoke supplies the Activity.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ServerWaitingAlertCallback4(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForServer"

    override fun getSignature(): String =
        "alertWaitingForServer(Landroid/app/Activity;Z)V"

    /**
     * Reflection reports ActivityNavigator's file-level package as the owner of the referenced
     * function.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The Activity is read back from the Any-typed receiver.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForServer(p0, p1)
    }
}
