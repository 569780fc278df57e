/*
 * Binds an Activity into a no-argument function that calls
 * ActivityNavigator.alertAskToGrantRevokedPermissions with it. name, signature and owner describe
 * that target for Kotlin reflection.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RevokedPermissionsAction2(activity: Activity) : FunctionReference(0, activity), Function0<Any?> {
    override val name: String
        get() = "alertAskToGrantRevokedPermissions"

    /**
     * In this JVM descriptor, Landroid/app/Activity; is the single parameter and V means a void
     * return.
     */
    override fun getSignature(): String =
        "alertAskToGrantRevokedPermissions(Landroid/app/Activity;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke() {
        // The cast recovers the Activity passed to the constructor.
        val p0 = receiver as Activity
        ActivityNavigator.alertAskToGrantRevokedPermissions(p0)
    }
}
