/*
 * Wraps ActivityNavigator.alertWaitingForServer as a Function1 taking a Boolean, with the Activity
 * fixed at construction. invoke passes the stored Activity first and the Boolean second.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ServerWaitingAlertCallback2(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForServer"

    /**
     * In this JVM descriptor, Z is the Boolean parameter and V is a void return.
     */
    override fun getSignature(): String =
        "alertWaitingForServer(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The cast recovers the Activity given to the constructor.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForServer(p0, p1)
    }
}
