/*
 * Deferred action that, when run, overwrites the bound examination's externalId with an empty
 * string.
 */
package unnamed

import com.torlarel.home.data.entities.Examination

internal class ExamExternalIdReset(private val examination: Examination) : () -> Unit {
    override fun invoke() {
        clearExternalId()
    }

    private fun clearExternalId() {
        examination.externalId = ""
    }
}
