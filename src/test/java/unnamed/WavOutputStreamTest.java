/*
 * Checks that WavOutputStream, once closed, has written a 44-byte little-endian RIFF/WAVE header
 * and then the raw bytes, and that readHeader reads the same 44 bytes back. The format given is 8
 * kHz, 16-bit, two channels, with eight data bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class WavOutputStreamTest {

    @Test
    public void closeWritesLittleEndianHeaderThenTheData() throws Exception {
        File file = File.createTempFile("wav", ".wav");
        byte[] samples = {1, 2, 3, 4, 5, 6, 7, 8};
        WavOutputStream out = new WavOutputStream(new FileOutputStream(file));
        out.setFormat(new WavOutputStream.WavFormat() {
            public int sampleRate() { return 8000; }
            public int bitsPerSample() { return 16; }
            public int channels() { return 2; }
        });
        out.write(samples);
        out.close();

        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(44 + samples.length, bytes.length);
        ByteBuffer h = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // The RIFF size counts the file less its first 8 bytes: 44 + 8 - 8 = 44, which is 36 + 8.
        assertEquals(36 + samples.length, h.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        // Format code 1 is PCM in the WAV header.
        assertEquals(1, h.getShort(20));
        assertEquals(2, h.getShort(22));
        assertEquals(8000, h.getInt(24));
        // Byte rate is sample rate times channels times bytes per sample: 8000 × 2 × 2 = 32000.
        assertEquals(8000 * 2 * 2, h.getInt(28));
        // Block align is channels times bytes per sample: 2 × 2 = 4.
        assertEquals(4, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        assertEquals(samples.length, h.getInt(40));
        assertArrayEquals(samples, Arrays.copyOfRange(bytes, 44, bytes.length));

        byte[] header = new byte[44];
        try (FileInputStream in = new FileInputStream(file)) {
            // readHeader must report all 44 bytes read, and the bytes must match the start of the
            // file.
            assertEquals(44, WavOutputStream.readHeader(in, header));
        }
        assertArrayEquals(Arrays.copyOf(bytes, 44), header);
    }
}
