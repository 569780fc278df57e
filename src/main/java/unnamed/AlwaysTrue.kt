/*
 * Zero-argument predicate that keeps no state and returns true on every call.
 */
package unnamed

internal object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
