package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Perform a simple copy operation between the streams.
     *
     * @param istream the input stream to read data from.
     * @param ostream the stream to write the data to.
     * @return true if the entire content of the input stream was read into
     *      the output stream, false otherwise.
     */
    public static boolean copyStream(InputStream istream, OutputStream ostream) {
        // Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
        byte[] buf = new byte[1024];
        try {
            while (true) {
                int c = istream.read(buf);
                if (c == -1)
                    return true;
                ostream.write(buf, 0, c);
            }
        } catch (IOException e) {
            // An IOException ends the copy with false; bytes already written stay in ostream.
            return false;
        }
    }

    /**
     * Read the entire content of the stream.
     *
     * @return the bytes read from the stream, or null if reading failed.
     */
    public static byte[] readBytes(InputStream istream) {

        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        // On failure the partial buffer is dropped and null returned; an empty stream yields an
        // empty array, not null.
        if (!copyStream(istream, ostream))
            return null;
        return ostream.toByteArray();
    }
}
