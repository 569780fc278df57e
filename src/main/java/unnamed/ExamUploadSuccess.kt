/*
 * Upload success handler that ignores the response content and reports true to the completion
 * callback.
 */
package unnamed

import com.torlarel.home.network.requests.ExaminationUploadResponse

internal class ExamUploadSuccess(private val callback: (Boolean) -> Unit) : (ExaminationUploadResponse) -> Unit {
    override fun invoke(response: ExaminationUploadResponse) {
        callback(true)
    }
}
