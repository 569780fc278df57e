/*
 * Wraps an Activity as a Function0 that shows the stethoscope-disconnected alert: invoke delegates
 * to showAlert, which calls alertStethoscopeDisconnected on the stored receiver.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The arity of 0 given to FunctionReference matches Function0, and the activity becomes the bound
 * receiver.
 */
internal class StethoscopeDisconnectedAlertFour(activity: Activity) :
        FunctionReference(0, activity), Function0<Any?> {
    fun showAlert() {
        (receiver as Activity).alertStethoscopeDisconnected()
    }

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")
    override val name: String
        get() = "alertStethoscopeDisconnected"
    override fun getSignature(): String =
            "alertStethoscopeDisconnected(Landroid/app/Activity;)V"

    override fun invoke() = showAlert()
}
