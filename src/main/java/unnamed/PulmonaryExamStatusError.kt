package unnamed

/**
 * Only logs; no callback runs and no captured status is set.
 */
internal object PulmonaryExamStatusError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TLog.networkLevel.error(it, ExaminationUploader.tag, "Error while reading pulmonary exam status")
    }
}
