/*
 * Dismisses each dialog in ActivityNavigator.dialogs, then clears that collection.
 */
package unnamed

internal object DismissAllAction : Function0<Unit> {
    override fun invoke() {
        ActivityNavigator.dialogs.forEach { (_, dialog) ->
            dialog.dismiss()
        }
        ActivityNavigator.dialogs.clear()
    }
}
