package unnamed;

@cot(a = {1, 1, 13})
final class FunctionRunnable implements Runnable {
    private final crf action;

    FunctionRunnable(crf function0) {
        action = function0;
    }

    // run() returns nothing, so the value from u_() is dropped.
    @Override
    public final void run() {
        csl.a(action.u_(), "invoke(...)");
    }
}
