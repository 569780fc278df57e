/*
 * Predicate that picks out the Examination whose id equals the id of the examination it was built
 * with.
 */
package unnamed

import com.torlarel.home.data.entities.Examination

internal class ExamIdSelector(private val examination: Examination) : (Examination) -> Boolean {
    override fun invoke(e: Examination): Boolean = matches(e)

    fun matches(e: Examination): Boolean {
        return e.id == examination.id
    }
}
