package unnamed

import com.torlarel.home.data.entities.Examination

/**
 * Overwrites externalId with an empty string, not null, each time it is invoked.
 */
internal class ExamMessageReset(private val examination: Examination) : () -> Unit {
    override fun invoke() {
        clearMessage()
    }

    private fun clearMessage() {
        examination.externalId = ""
    }
}
