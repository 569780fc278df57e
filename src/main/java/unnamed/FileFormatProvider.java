/*
 * Supplies the folder, date text and file name used for saved recordings.
 */
package unnamed;

import java.io.File;
import java.util.Date;

public interface FileFormatProvider {

    public File getRecordingDirectory();

    public String formatDate(Date date);

    public String formatFileName(Date date);}
