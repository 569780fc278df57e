/*
 * Predicate that returns true only for an Examination whose id equals the bound examination's id.
 */
package unnamed

import com.torlarel.home.data.entities.Examination

internal class ExamIdMatcher(private val examination: Examination) : (Examination) -> Boolean {
    override fun invoke(e: Examination): Boolean = matches(e)

    fun matches(e: Examination): Boolean {
        return e.id == examination.id
    }
}
