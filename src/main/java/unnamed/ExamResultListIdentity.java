package unnamed;

import com.torlarel.home.data.entities.ExamResult;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000\u000e\n\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0000\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\n¢\u0006\u0002\b\u0004"}, d2 = {"<anonymous>", "", "Lcom/torlarel/home/data/entities/ExamResult;", "list", "apply"})
final class ExamResultListIdentity implements Function<List<ExamResult>, List<ExamResult>> {
    public static final ExamResultListIdentity INSTANCE = new ExamResultListIdentity();

    ExamResultListIdentity() {
    }

    @Override
    public List<ExamResult> apply(List<ExamResult> list) {
        return identity(list);
    }

    @NotNull
    public final List<ExamResult> identity(@NotNull List<ExamResult> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        return list;
    }
}
