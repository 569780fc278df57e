/*
 * Wraps the RxJava io and Android main-thread schedulers behind an interface, so code that takes a
 * Schedulers can be given other schedulers instead of these defaults.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SchedulerProviders {

    public interface Schedulers {
        Scheduler getIoScheduler();

        Scheduler getMainScheduler();
    }

    public static class DefaultSchedulers implements Schedulers {
        @Override
        public Scheduler getIoScheduler() {
            return io.reactivex.schedulers.Schedulers.io();
        }

        @Override
        public Scheduler getMainScheduler() {
            return AndroidSchedulers.mainThread();
        }
    }
}
