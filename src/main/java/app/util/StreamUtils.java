/*
 * copyStream copies up to a given number of bytes and stops early at end of stream, so a short
 * stream still counts as success. Only an IOException gives false, and readAll turns that into
 * null.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	public static boolean copyStream(InputStream is, OutputStream os, long bytes) {
		 byte[] buf = new byte[1024];
         while(bytes > 0) {
        	 try {
                 // Each read asks for the smaller of the remaining count and 1024, so a count of
                 // 2500 is read as 1024, 1024 and 452.
                 int len = is.read(buf, 0, bytes > buf.length ? buf.length : (int)bytes);
                 if (len == -1)
                         break;

                 os.write(buf, 0, len);

                 bytes -= len;
        	 }catch (IOException e) {
               return false;
        	 }
         }
         return true;
	}
	
	public static byte[] readAll(InputStream is, long bytes) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if(!copyStream(is, baos, bytes)) return null;

        return baos.toByteArray();

	}


}
