/*
 * Adds category tags to logging done through Timber. Each LogLevel holds a fixed category, and
 * every level method formats the message through categorize before passing it, with any throwable,
 * to the matching Timber call. The static fields are the shared categories the app logs under.
 * TLogger routes output from OkHttp's logging interceptor into the NETWORK category at debug
 * level.
 */
package unnamed;

import android.os.Process;

import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

public final class TLog {
    public static final TLogCompanion Companion = new TLogCompanion();
    public static final LogLevel dev = new LogLevel("DEV");
    public static final LogLevel user = new LogLevel("USER");
    public static final LogLevel ui = new LogLevel("UI");
    public static final LogLevel vm = new LogLevel("MODEL");
    public static final LogLevel bluetooth = new LogLevel("BT");
    public static final LogLevel networkLevel = new LogLevel("NETWORK");

    public static final class TLogCompanion {
        private TLogCompanion() {
        }
    }

    public static final class LogLevel {
        /**
         * A fixed label, printed in braces in every message from this level.
         */
        private final String category;

        public LogLevel(String category) {
            super();
            this.category = category;
        }

        // Prefixes the message with process id, thread id, category and tag.
        private final String categorize(String tag, String message) {
            StringBuilder sb = new StringBuilder();
            int pid = Process.myPid();
            // For example, pid 1234, thread 5678, category BT, tag Driver and message hi give
            // "1234-5678|{BT}[Driver] hi"; the thread id varies with the calling thread.
            sb.append(pid + "-" + Process.myTid() + "|{" + category + "}[");
            sb.append(tag);
            sb.append("] ");
            sb.append(message);
            return sb.toString();
        }

        public final void debug(String tag, String message) {
            Timber.d(this.categorize(tag, message));
        }

        public final void debug(Throwable t, String tag, String message) {
            Timber.d(t, this.categorize(tag, message));
        }

        public final void info(String tag, String message) {
            Timber.i(this.categorize(tag, message));
        }

        public final void warning(String tag, String message) {
            Timber.w(this.categorize(tag, message));
        }

        public final void warning(Throwable t, String tag, String message) {
            Timber.w(t, this.categorize(tag, message));
        }

        public final void error(String tag, String message) {
            Timber.e(this.categorize(tag, message));
        }

        public final void error(Throwable t, String tag, String message) {
            Timber.e(t, this.categorize(tag, message));
        }
    }

    public static final class TLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // Null messages from the interceptor are dropped rather than written out as the text
            // null.
            if (message != null) {
                TLog.networkLevel.debug("OkHttp", message);
            }

        }

        public TLogger() {
        }
    }
}
