/*
 * Logs a failed exam results request, with its Throwable, at error level.
 */
package unnamed

internal object ExamResultsError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TLog.networkLevel.error(error, ExaminationUploader.tag, "Error while getting exam results")
    }
}
