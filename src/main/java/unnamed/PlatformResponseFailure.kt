/*
 * No-argument handler that writes a debug log entry saying no response came from the platform.
 */
package unnamed

internal object PlatformResponseFailure : () -> Unit {
    override fun invoke() {
        logFailure()
    }

    private fun logFailure() {
        TLog.networkLevel.debug(ExaminationUploader.tag, "Failed to get response from platform")
    }
}
