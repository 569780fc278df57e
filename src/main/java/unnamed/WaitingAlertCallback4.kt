/*
 * Binds an Activity to ActivityNavigator.alertWaitingForData. Each invoke passes that Activity
 * first and the given Boolean second, and the reflection members report the target.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class WaitingAlertCallback4(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForData"

    override fun getSignature(): String =
        "alertWaitingForData(Landroid/app/Activity;Z)V"

    /**
     * Reflection reports ActivityNavigator's file-level package as the owner.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // Cast back because FunctionReference keeps the receiver as Any.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForData(p0, p1)
    }
}
