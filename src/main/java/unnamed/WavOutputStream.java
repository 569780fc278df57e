package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Collects all audio bytes in memory and writes the file only on close, because the header needs
 * the total data length first.
 */
public class WavOutputStream extends ByteArrayOutputStream {
    private final DataOutputStream out;
    private WavFormat format;

    public void setFormat(WavFormat format) {
        this.format = format;
    }

    public interface WavFormat {
        int sampleRate();

        int bitsPerSample();

        int channels();
    }

    public WavOutputStream(FileOutputStream out) {
        this.out = new DataOutputStream( new BufferedOutputStream(out));
    }

    @Override
    public void close() throws IOException {
        // The format must be set before this, or building the header fails.
        writeWav();
        super.close();
    }

    private void writeWav() throws IOException {
        byte[] content = this.toByteArray();
        try {
            writeHeader(out, format, content);
            out.write(content, 0, content.length);
        } finally {
            // This also closes the wrapped FileOutputStream.
            out.close();
        }
    }

    /**
     * DataOutputStream writes big-endian, so every numeric field is byte-reversed to get the
     * little-endian order WAV uses.
     */
    static void writeHeader(DataOutputStream outFile, WavFormat format, byte[] content) throws IOException {
        int contentSize = content.length;
        // The RIFF size counts everything after its own first 8 bytes: a 44-byte header minus 8 is
        // 36, plus the data.
        long fileSize = 36 + contentSize;
        // Example: 44100 Hz, 2 channels and 16 bits give 44100*2*16/8 = 176400 bytes per second,
        // and a blockAlign of 4.
        long byteRate = format.sampleRate() * format.channels() * format.bitsPerSample() / 8;
        short blockAlign = (short) (format.channels() * format.bitsPerSample() / 8);


        // ChunkID 1-4 bytes ( positions 0 - 3)
        // Should be RIFF
        outFile.writeBytes("RIFF");


        // ChunkSize 4 bytes (positions 4 - 7)
        outFile.writeInt( Integer.reverseBytes((int)fileSize));

        // Format 4 bytes (positions 8-11)
        // Should be WAVE
        outFile.writeBytes("WAVE");


        // Subchunk1ID 4 bytes (positions 12-15)
        // Contains the letters "fmt "
        outFile.writeBytes("fmt ");

        // Subchunk1Size 4 bytes (positions 16-19)
        // contains the size of the WAV-subchunk
        outFile.writeInt(Integer.reverseBytes(16));


        // AudioFormat 2 bytes total (positions 20-21)
        // 1 for PCM
        outFile.writeShort(Short.reverseBytes((short)1));


        // NumChannels 2 bytes total (positions 22-23)
        // 1 for mono and 2 for dual channels
        outFile.writeShort(Short.reverseBytes((short) format.channels()));


        // SampleRate 4 bytes (positions 24-27)
        // e.g. 44100 (cd quality), 22050, ...
        outFile.writeInt(Integer.reverseBytes(format.sampleRate()));


        // Byte Rate 4 bytes (positions 28-31)
        outFile.writeInt(Integer.reverseBytes((int) byteRate));


        // BlockAlign 2 bytes total (positions 32-33)
        outFile.writeShort(Short.reverseBytes(blockAlign));

        // BitsPerSample 2 bytes total (positions 34-35)
        // e.g. 8 bits, 16 bits
        outFile.writeShort(Short.reverseBytes((short) format.bitsPerSample()));


        // Subchunk2ID 4 bytes total (positions 36-39)
        // contains the string "data"
        outFile.writeBytes("data");

        // Subchunk2Size 4 bytes total (positions 40-43)
        // Contains the size of the data
        outFile.writeInt(Integer.reverseBytes(contentSize));
    }

    /**
     * Reads at most 44 bytes. It may return fewer, or -1 at end of stream, and wavHeader needs
     * room for 44.
     */
    public static int readHeader(InputStream in, byte[] wavHeader) throws IOException {
        return in.read(wavHeader, 0, 44);
    }
}
