/*
 * Wraps an Activity as a no-argument callable that shows the stethoscope-not-found alert. invoke
 * calls showAlert, which casts the bound receiver back to Activity and calls
 * alertStethoscopeNotFound.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class StethoscopeNotFoundAlertOne(activity: Activity) :
        FunctionReference(0, activity), Function0<Any?> {
    fun showAlert() {
        (receiver as Activity).alertStethoscopeNotFound()
    }

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")
    override val name: String
        get() = "alertStethoscopeNotFound"
    /**
     * The name and descriptor both refer to alertStethoscopeNotFound, whose only JVM parameter is
     * the Activity receiver.
     */
    override fun getSignature(): String =
            "alertStethoscopeNotFound(Landroid/app/Activity;)V"

    override fun invoke() = showAlert()
}
