/*
 * Fixed MediaResult: it returns the location string and the target file exactly as given to the
 * constructor.
 */
package app.download.task;

import java.io.File;

public class LocalMediaResult implements MediaResult {
    private final String filename;
    private final File file;

    public LocalMediaResult(String filename, File file) {
        this.filename = filename;
        this.file = file;
    }

    @Override
    public String getLocation() {
        return filename;
    }

    @Override
    public File getFile() {
        return file;
    }
}
