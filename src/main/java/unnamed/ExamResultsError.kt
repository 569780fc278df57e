package unnamed

/**
 * Logs with the throwable attached; the failure goes no further than this.
 */
internal object ExamResultsError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TLog.networkLevel.error(it, ExaminationUploader.tag, "Error while getting exam results")
    }
}
