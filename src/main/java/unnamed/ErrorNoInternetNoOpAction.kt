/*
 * A single shared () -> Unit callback whose invoke has no effect.
 */
package unnamed

object ErrorNoInternetNoOpAction : () -> Unit {

    override fun invoke() {
        // No Action
    }
}
