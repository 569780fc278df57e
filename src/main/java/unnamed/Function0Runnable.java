/*
 * Wraps a Kotlin Function0 as a Runnable whose run calls invoke and discards the result, so it can
 * be posted to a Handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class Function0Runnable implements Runnable {

    private final Function0 callback;

    Function0Runnable(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.invoke();
    }
}
