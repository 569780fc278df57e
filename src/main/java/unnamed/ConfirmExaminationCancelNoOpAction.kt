/*
 * A single shared () -> Unit callback whose invoke has no effect.
 */
package unnamed

object ConfirmExaminationCancelNoOpAction : () -> Unit {

    override fun invoke() {
        // No Action.
    }
}
