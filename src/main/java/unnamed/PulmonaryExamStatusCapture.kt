/*
 * Success callback that stores each received pulmonary exam response in a shared Ref, replacing
 * any earlier value, so the Ref's holder reads the latest one.
 */
package unnamed

import com.torlarel.home.network.requests.GetPulmonaryExamResponse
import kotlin.jvm.internal.Ref

internal class PulmonaryExamStatusCapture(private val ref: Ref.ObjectRef<GetPulmonaryExamResponse?>) : (GetPulmonaryExamResponse) -> Unit {
    override fun invoke(response: GetPulmonaryExamResponse) {
        setResponse(response)
    }

    private fun setResponse(response: GetPulmonaryExamResponse) {
        ref.element = response
    }
}
