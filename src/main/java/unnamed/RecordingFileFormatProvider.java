/*
 * Places recordings in a StethoApp_recordings folder under the public Downloads directory, sorted
 * by date and named by time of day.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordingFileFormatProvider
  implements FileFormatProvider {
  @Override
  public File getRecordingDirectory() {
    File recordingDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StethoApp_recordings");
    // The result of mkdirs is ignored, so the returned directory may not exist if creation failed.
    recordingDirectory.mkdirs();
    return recordingDirectory;
  }

  @Override
  public String formatDate(Date date) {
    return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
  }

  @Override
  public String formatFileName(Date date) {
    // For example, a time of 14:05:09 gives 140509.wav.
    return new SimpleDateFormat("HHmmss", Locale.US).format(date) + ".wav";
  }
}
