/*
 * Supplies the firmware bundled as a raw resource: getNewestFirmware reads the whole file into
 * memory on each call, and the version lookup reads that same image only to format its first three
 * bytes.
 */
package unnamed;

import android.content.Context;

import com.torlarel.lib.StethoLib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The firmware image shipped in the app's raw resources. Its first three bytes hold its version
 * (major, minor, patch).
 */
public class ContextFirmwareProvider implements FirmwareProvider {
    private final Context context;

    public ContextFirmwareProvider(Context context) {
        this.context = context;
    }

    @Override
    public StethoLib.StethoVersion getNewestAvailableFirmwareVersion(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId) {
        byte[] image = getNewestFirmware();
        // The four arguments are ignored; leading bytes 1, 4, 0 give "1.4.0", and an image shorter
        // than three bytes throws ArrayIndexOutOfBoundsException.
        return new StethoLib.StethoVersion(image[0] + "." + image[1] + "." + image[2]);
    }

    @Override
    public byte[] getNewestFirmware() {
        try (InputStream in = context.getResources().openRawResource(ResourceIds.IntegerIds.torlarel_2_3_5_2_23)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception, never as an empty image.
            throw new IllegalStateException("Could not read firmware image", e);
        }
    }
}
