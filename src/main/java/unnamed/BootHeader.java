package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * What the bootloader reports about its flash: the page size (2 bytes) and the base address of
 * the application area (4 bytes), little-endian.
 */
public class BootHeader {
    private final int pageSize;
    private final long baseAddress;

    public BootHeader(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        pageSize = buffer.getShort() & 0xffff;
        baseAddress = buffer.getInt() & 0xffffffffL;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getBaseAddress() {
        return baseAddress;
    }

    @Override
    public String toString() {
        return "pageSize=" + pageSize + ", baseAddress=0x" + Long.toHexString(baseAddress);
    }
}
