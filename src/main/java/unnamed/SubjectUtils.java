package unnamed;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Gives each new request a fresh subject of the same kind as the one it replaces.
 */
public final class SubjectUtils {
    private SubjectUtils() {
    }

    public static <T> PublishSubject<T> resetSubject(PublishSubject<T> old) {
        return PublishSubject.create();
    }

    public static <T> BehaviorSubject<T> resetSubject(BehaviorSubject<T> old) {
        return BehaviorSubject.create();
    }

    public static CompletableSubject resetSubject(CompletableSubject old) {
        return CompletableSubject.create();
    }
}
