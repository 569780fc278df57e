/*
 * Logs a failed audio quality check, with its Throwable, at error level.
 */
package unnamed

internal object AudioQualityError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TLog.networkLevel.error(error, ExaminationUploader.tag, "Error while checking audio quality")
    }
}
