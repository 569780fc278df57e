package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that ignores every signal; subclasses override the ones they need.
 */
public class EmptyObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        TLog.dev.warning(e, "EmptyObserver", "onError");
    }

    @Override
    public void onComplete() {
    }
}
