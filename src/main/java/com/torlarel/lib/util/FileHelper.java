/*
 * Opens WAV output streams under the provider's recording directory, inside the subdirectory last
 * set, creating folders as needed; each FileHelper has its own subdirectory and last path.
 */
package com.torlarel.lib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.FileFormatProvider;
import unnamed.WavOutputStream;

/**
 * Opens WAV files in a subdirectory of the provider's recording directory and remembers the
 * path of the last one opened.
 */
public class FileHelper {
    private final FileFormatProvider formatProvider;
    private String subdirectory = "";
    private String lastFilePath;

    private FileHelper(FileFormatProvider formatProvider) {
        this.formatProvider = formatProvider;
    }

    public static FileHelper get(Context context, FileFormatProvider formatProvider) {
        return new FileHelper(formatProvider);
    }

    public void setSubdirectory(String subdirectory) {
        this.subdirectory = subdirectory;
    }

    public WavOutputStream openOutputStream(String fileName) throws IOException {
        File directory = new File(formatProvider.getRecordingDirectory(), subdirectory);
        // mkdirs makes any missing parents and changes nothing when the directory already exists.
        directory.mkdirs();
        File file = new File(directory, fileName);
        // FileOutputStream replaces the contents of an existing file with the same name.
        WavOutputStream stream = new WavOutputStream(new FileOutputStream(file));
        // Set only after the stream opened, so a failed open keeps the previous path; null before
        // any open.
        lastFilePath = file.getAbsolutePath();
        return stream;
    }

    public String getLastFilePath() {
        return lastFilePath;
    }
}
