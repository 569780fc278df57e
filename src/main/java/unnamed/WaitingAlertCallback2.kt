/*
 * Holds one Activity and, when invoked with a Boolean, calls ActivityNavigator.alertWaitingForData
 * with both. name, signature and owner describe that target to reflection.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class WaitingAlertCallback2(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForData"

    /**
     * Z is the Boolean parameter and V a void return in this JVM descriptor.
     */
    override fun getSignature(): String =
        "alertWaitingForData(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The cast recovers the constructor's Activity.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForData(p0, p1)
    }
}
