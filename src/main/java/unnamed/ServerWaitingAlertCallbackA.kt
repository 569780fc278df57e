/*
 * Binds an Activity to ActivityNavigator.alertWaitingForServer, giving a Function1 over the
 * Boolean argument. name, signature and owner describe the target, and invoke performs the
 * forwarded call.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1: only the Boolean is passed at call time.
 */
internal class ServerWaitingAlertCallbackA(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForServer"

    override fun getSignature(): String =
        "alertWaitingForServer(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // Cast back from the receiver that FunctionReference stores as Any.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForServer(p0, p1)
    }
}
