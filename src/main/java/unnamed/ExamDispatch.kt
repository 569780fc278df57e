package unnamed

import com.torlarel.home.data.entities.Examination

/**
 * Writes externalId onto the examination only when invoked, not when constructed.
 */
internal class ExamDispatch(private val examination: Examination, private val externalId: String) : () -> Unit {
    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        examination.externalId = externalId
    }
}
