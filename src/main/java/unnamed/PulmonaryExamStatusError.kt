/*
 * Logs a failed pulmonary exam status read, with its Throwable, at error level.
 */
package unnamed

internal object PulmonaryExamStatusError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TLog.networkLevel.error(error, ExaminationUploader.tag, "Error while reading pulmonary exam status")
    }
}
