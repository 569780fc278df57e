/*
 * Checks that RecordingFileFormatProvider keeps recordings in an existing folder under the public
 * Downloads directory and names them by day and by time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordingFileFormatProviderTest {

    @Test
    public void recordingsGoToDownloadsByDayAndTime() {
        RecordingFileFormatProvider provider = new RecordingFileFormatProvider();
        File dir = provider.getRecordingDirectory();
        assertTrue(dir.isDirectory());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "StethoApp_recordings"), dir);

        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence Calendar.MARCH. The day formats as year, month
        // and day in eight digits, and the time as hours, minutes and seconds with two digits
        // each, followed by .wav.
        c.set(2024, Calendar.MARCH, 7, 9, 5, 2);
        assertEquals("20240307", provider.formatDate(c.getTime()));
        assertEquals("090502.wav", provider.formatFileName(c.getTime()));
    }
}
