/*
 * Success callback that stores each received checkpoint response in a shared Ref cell, replacing
 * any earlier value, so code holding the same Ref can read it after the call.
 */
package unnamed

import com.torlarel.home.network.requests.ExaminationCheckPointResponse
import kotlin.jvm.internal.Ref

internal class CheckPointCapture(private val ref: Ref.ObjectRef<ExaminationCheckPointResponse?>) : (ExaminationCheckPointResponse) -> Unit {
    override fun invoke(response: ExaminationCheckPointResponse) {
        setCheckPoint(response)
    }

    private fun setCheckPoint(response: ExaminationCheckPointResponse) {
        ref.element = response
    }
}
