package unnamed

import com.torlarel.home.data.entities.HeartExamination

/** Orders heart examinations, and so their start surveys, from the oldest to the newest. */
object SurveyOrderComparator : Comparator<HeartExamination> {
    override fun compare(a: HeartExamination, b: HeartExamination) = a.date.compareTo(b.date)

    /** Newest first. */
    @JvmField
    val reversed: Comparator<HeartExamination> = reversed()
}
