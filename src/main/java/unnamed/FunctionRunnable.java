package unnamed;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13})
final class FunctionRunnable implements Runnable {
    private final Function0 action;

    FunctionRunnable(Function0 action) {
        this.action = action;
    }

    // run() returns nothing, so the value from invoke() is dropped.
    @Override
    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(action.invoke(), "invoke(...)");
    }
}
