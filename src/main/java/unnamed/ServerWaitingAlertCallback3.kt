/*
 * Holds one Activity and, for each Boolean it is invoked with, calls
 * ActivityNavigator.alertWaitingForServer with that Activity and Boolean. The reflection members
 * report that target.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The 1 given to FunctionReference is the Boolean parameter; the Activity is not counted.
 */
internal class ServerWaitingAlertCallback3(activity: Activity) : FunctionReference(1, activity), Function1<Boolean, Any?> {
    override val name: String
        get() = "alertWaitingForServer"

    override fun getSignature(): String =
        "alertWaitingForServer(Landroid/app/Activity;Z)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Boolean) {
        // The receiver is typed Any, hence the cast.
        val p0 = receiver as Activity
        ActivityNavigator.alertWaitingForServer(p0, p1)
    }
}
