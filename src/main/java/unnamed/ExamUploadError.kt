package unnamed

/**
 * Logs the throwable, then reports false through the same callback.
 */
internal class ExamUploadError(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TLog.networkLevel.error(it, ExaminationUploader.tag, "Examination upload error")
        callback(false)
    }
}
