package app.download.task;

import java.io.File;

/**
 * What a resolver found: the location to fetch and the file to write it to.
 */
public interface MediaResult {
    String getLocation();

    File getFile();
}
