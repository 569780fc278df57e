/*
 * Turns ActivityNavigator.alertAskToGrantRevokedPermissions into a Function0 bound to one
 * Activity. Invoking it forwards that stored Activity to the target function.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RevokedPermissionsAction4(activity: Activity) : FunctionReference(0, activity), Function0<Any?> {
    override val name: String
        get() = "alertAskToGrantRevokedPermissions"

    override fun getSignature(): String =
        "alertAskToGrantRevokedPermissions(Landroid/app/Activity;)V"

    /**
     * Reflection reports ActivityNavigator's file-level package as the owner of the referenced
     * function.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke() {
        // The Activity given to the constructor is read back from the Any-typed receiver.
        val p0 = receiver as Activity
        ActivityNavigator.alertAskToGrantRevokedPermissions(p0)
    }
}
