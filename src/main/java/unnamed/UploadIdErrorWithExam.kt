/*
 * Failure handler that logs the missing upload id without attaching the Throwable, then calls back
 * with a null id and the examination bound at construction.
 */
package unnamed

import com.torlarel.home.data.entities.Examination

internal class UploadIdErrorWithExam(
    private val callback: (String?, Examination) -> Unit,
    private val examination: Examination
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TLog.networkLevel.error(ExaminationUploader.tag, "Could not read new examination upload id")
        callback(null, examination)
    }
}
