/*
 * Wraps ActivityNavigator.alertUploadingToServer as a one-argument function bound to one Activity.
 * invoke passes the stored Activity together with the Boolean it receives.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity 1 counts the Boolean only; the Activity is the bound receiver.
 */
internal class UploadingAlertCallback4(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertUploadingToServer"

    /**
     * In this JVM descriptor, Z is the Boolean parameter and V means a void return.
     */
    override fun getSignature(): String =
        "alertUploadingToServer(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The receiver is held as Any, so it is cast back to Activity.
        val p0 = receiver as Activity
        ActivityNavigator.alertUploadingToServer(p0, p1)
    }
}
