/*
 * Turns ActivityNavigator.alertWaitingForData into a Function1 over a Boolean, with the Activity
 * bound at construction. Callers supply only the Boolean.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The 1 given to FunctionReference is the Boolean parameter alone.
 */
internal class WaitingAlertCallback3(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForData"

    override fun getSignature(): String =
        "alertWaitingForData(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The Activity is read back from the Any-typed receiver.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForData(p0, p1)
    }
}
