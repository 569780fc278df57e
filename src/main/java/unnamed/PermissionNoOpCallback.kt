/*
 * A single shared zero-argument callback that does nothing when invoked and returns Unit.
 */
package unnamed

internal object PermissionNoOpCallback : () -> Unit {
    private fun doNothing() {
        // Intentionally empty
    }

    override operator fun invoke() = doNothing()
}
