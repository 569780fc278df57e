package unnamed

/**
 * Only logs the error; no result reaches any callback.
 */
internal object AudioQualityError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TLog.networkLevel.error(it, ExaminationUploader.tag, "Error while checking audio quality")
    }
}
