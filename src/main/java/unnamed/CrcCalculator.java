package unnamed;

import java.util.zip.CRC32;

/**
 * CRC-32 of a firmware page, as the bootloader checks it.
 */
public class CrcCalculator {
    public int calculate(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }
}
