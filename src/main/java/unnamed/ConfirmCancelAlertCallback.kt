/*
 * Wraps ActivityNavigator.alertConfirmExaminationCancel as a one-argument function bound to a
 * single Activity. Callers pass only the Function0 callback, and invoke adds the stored Activity
 * as the first argument.
 */
package unnamed

import android.app.Activity
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Arity is 1 because only the callback is passed at call time; the Activity is held as the bound
 * receiver.
 */
internal class ConfirmCancelAlertCallback(activity: Activity) : FunctionReference(1, activity), Function1<Function0<Unit>, Any?> {
    override val name: String
        get() = "alertConfirmExaminationCancel"

    override fun getSignature(): String =
        "alertConfirmExaminationCancel(Landroid/app/Activity;Lkotlin/jvm/functions/Function0;)V"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")

    override operator fun invoke(p1: Function0<Unit>) {
        // FunctionReference keeps the receiver as Any, so it is cast back to Activity here.
        val p0 = receiver as Activity
        ActivityNavigator.alertConfirmExaminationCancel(p0, p1)
    }
}
