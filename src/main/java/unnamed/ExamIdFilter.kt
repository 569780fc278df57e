/*
 * Predicate that accepts an Examination only when its id equals the bound examination's id.
 */
package unnamed

import com.torlarel.home.data.entities.Examination

internal class ExamIdFilter(private val examination: Examination) : (Examination) -> Boolean {
    override fun invoke(e: Examination): Boolean = matches(e)

    fun matches(e: Examination): Boolean {
        return e.id == examination.id
    }
}
