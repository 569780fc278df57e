/*
 * RxJava Function that returns the received list of pulmonary exam responses as the same instance,
 * so a map stage using it neither changes, filters nor reorders the items.
 */
package unnamed

import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse
import io.reactivex.functions.Function

internal object ExamListIdentity : Function<List<GetAllPulmonaryExamsResponse>, List<GetAllPulmonaryExamsResponse>> {
    override fun apply(list: List<GetAllPulmonaryExamsResponse>): List<GetAllPulmonaryExamsResponse> {
        return requireList(list)
    }

    fun requireList(list: List<GetAllPulmonaryExamsResponse>): List<GetAllPulmonaryExamsResponse> {
        return list
    }
}
