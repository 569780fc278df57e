/*
 * Wraps ActivityNavigator.alertAskToGrantRevokedPermissions as a no-argument function tied to a
 * single Activity. name, signature and owner describe the target for reflection, and invoke
 * performs the call.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 0, because the Activity is bound at construction and is not a call-time argument.
 */
internal class RevokedPermissionsActionA(activity: Activity) : FunctionReference(0, activity), Function0<Any?> {
    override val name: String
        get() = "alertAskToGrantRevokedPermissions"

    override fun getSignature(): String =
        "alertAskToGrantRevokedPermissions(Landroid/app/Activity;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke() {
        // Cast back from the Any-typed receiver held by FunctionReference.
        val p0 = receiver as Activity
        ActivityNavigator.alertAskToGrantRevokedPermissions(p0)
    }
}
