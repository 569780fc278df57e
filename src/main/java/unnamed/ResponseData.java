package unnamed;

/**
 * Firmware upload progress: bytes uploaded out of the total, and the estimated time left.
 */
public class ResponseData {
    private final int total;
    private final int current;
    private final long remainingMs;

    public ResponseData(int total, int current, long remainingMs) {
        this.total = total;
        this.current = current;
        this.remainingMs = remainingMs;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public long getRemainingMs() {
        return remainingMs;
    }
}
