package unnamed;

import java.util.Comparator;

import com.torlarel.home.data.entities.ExamResult;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000\u0010\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0000\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u00032\u000e\u0010\u0005\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n¢\u0006\u0002\b\u0006"}, d2 = {"<anonymous>", "", "r1", "Lcom/torlarel/home/data/entities/ExamResult;", "kotlin.jvm.PlatformType", "r2", "compare"})
final class ExamResultComparator implements Comparator<ExamResult> {
    public static final ExamResultComparator INSTANCE = new ExamResultComparator();

    ExamResultComparator() {
    }

    // Descending order: later dates first
    @Override
    public final int compare(ExamResult r1, ExamResult r2) {
        return r2.getDate().compareTo(r1.getDate());
    }
}
