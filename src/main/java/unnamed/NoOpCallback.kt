/*
 * A Function0 whose invoke does nothing and returns Unit.
 */
package unnamed

internal object NoOpCallback : Function0<Unit> {
    override fun invoke() {
    }
}
