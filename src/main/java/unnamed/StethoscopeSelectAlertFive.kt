/*
 * Turns an Activity into a two-argument callable that opens the stethoscope selection alert.
 * invoke passes the list of available stethoscopes and the callback to selectStethoscope, which
 * calls alertSelectStethoscope on the bound receiver; the overrides give reflection the owner,
 * name and JVM signature.
 */
package unnamed

import android.app.Activity
import com.torlarel.lib.Stethoscope
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The activity is kept as the FunctionReference receiver, and the arity of 2 matches Function2.
 */
internal class StethoscopeSelectAlertFive(activity: Activity) :
        FunctionReference(2, activity), Function2<List<Stethoscope>, (Stethoscope) -> Unit, Any?> {
    fun selectStethoscope(availableStethoscopes: List<Stethoscope>, onSelected: (Stethoscope) -> Unit) {
        (receiver as Activity).alertSelectStethoscope(availableStethoscopes, onSelected)
    }

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinPackage(ActivityNavigator::class.java, "app_prodRelease")
    override val name: String
        get() = "alertSelectStethoscope"
    /**
     * In the descriptor, Activity comes first as the extension receiver, followed by the list and
     * the Function1 callback, with V for a void return.
     */
    override fun getSignature(): String =
            "alertSelectStethoscope(Landroid/app/Activity;Ljava/util/List;Lkotlin/jvm/functions/Function1;)V"

    override fun invoke(availableStethoscopes: List<Stethoscope>, onSelected: (Stethoscope) -> Unit) = selectStethoscope(availableStethoscopes, onSelected)
}
