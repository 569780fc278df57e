/*
 * Holds one Activity and, when invoked with no arguments, passes it to
 * ActivityNavigator.alertAskToGrantRevokedPermissions. name, signature and owner report that
 * target to reflection.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The 0 given to FunctionReference counts only invoke's parameters, which this class has none of.
 */
internal class RevokedPermissionsAction3(activity: Activity) : FunctionReference(0, activity), Function0<Any?> {
    override val name: String
        get() = "alertAskToGrantRevokedPermissions"

    override fun getSignature(): String =
        "alertAskToGrantRevokedPermissions(Landroid/app/Activity;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke() {
        // The receiver is typed Any, hence the cast back to Activity.
        val p0 = receiver as Activity
        ActivityNavigator.alertAskToGrantRevokedPermissions(p0)
    }
}
