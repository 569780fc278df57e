/*
 * Failure handler that logs the missing upload id without attaching the Throwable, then passes
 * null to the callback.
 */
package unnamed

internal class UploadIdError(private val callback: (String?) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TLog.networkLevel.error(ExaminationUploader.tag, "Could not read new examination upload id")
        callback(null)
    }
}
