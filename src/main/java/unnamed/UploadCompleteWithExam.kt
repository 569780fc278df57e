/*
 * Upload success handler that passes the response, together with the examination bound at
 * construction, to a two-argument callback, so the receiver can tell which examination finished.
 */
package unnamed

import com.torlarel.home.data.entities.Examination
import com.torlarel.home.network.requests.ExaminationUploadResponse

internal class UploadCompleteWithExam(
    private val callback: (ExaminationUploadResponse, Examination) -> Unit,
    private val examination: Examination
) : (ExaminationUploadResponse) -> Unit {
    override fun invoke(response: ExaminationUploadResponse) {
        onUploadComplete(response)
    }

    private fun onUploadComplete(response: ExaminationUploadResponse) {
        callback(response, examination)
    }
}
