/*
 * Deferred action that, when run, writes the id given at construction into the bound examination's
 * externalId.
 */
package unnamed

import com.torlarel.home.data.entities.Examination

internal class ExamExternalIdSet(private val examination: Examination, private val externalId: String) : () -> Unit {
    override fun invoke() {
        setExternalId()
    }

    private fun setExternalId() {
        examination.externalId = externalId
    }
}
