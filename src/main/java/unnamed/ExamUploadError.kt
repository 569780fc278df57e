/*
 * Upload failure handler that first logs the Throwable, then reports false to the caller's
 * completion callback.
 */
package unnamed

internal class ExamUploadError(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TLog.networkLevel.error(error, ExaminationUploader.tag, "Examination upload error")
        callback(false)
    }
}
