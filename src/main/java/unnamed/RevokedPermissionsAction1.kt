/*
 * Wraps ActivityNavigator.alertAskToGrantRevokedPermissions as a no-argument function bound to one
 * Activity, so callers can run it without passing the Activity again.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity is 0 because the Activity is the bound receiver, not a call-time argument.
 */
internal class RevokedPermissionsAction1(activity: Activity) : FunctionReference(0, activity), Function0<Any?> {
    override val name: String
        get() = "alertAskToGrantRevokedPermissions"

    override fun getSignature(): String =
        "alertAskToGrantRevokedPermissions(Landroid/app/Activity;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke() {
        // The receiver is stored as Any, so it is cast back to Activity before forwarding.
        val p0 = receiver as Activity
        ActivityNavigator.alertAskToGrantRevokedPermissions(p0)
    }
}
