/*
 * Debug helpers: one maps marker phrases in a server reply to a TicketException kind, the other
 * gzips a string in memory.
 */
package mu.lab.thulib.debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import mu.lab.thulib.auth.TicketException;

public class ResponseUtil {
    public static void checkError(String jsonString) throws TicketException {
        // Checks run in order, so a reply containing several markers raises TIMEOUT before
        // FORBIDDEN, and FORBIDDEN before EXPIRED; a reply with none returns normally.
        if (jsonString.contains("重试")) {
            throw new TicketException(TicketException.TicketError.TIMEOUT);
        }
        if (jsonString.contains("Forbidden")) {
            throw new TicketException(TicketException.TicketError.FORBIDDEN);
        }
        if (jsonString.contains("请重新登")) {
            throw new TicketException(TicketException.TicketError.EXPIRED);
        }
    }

    public static byte[] gzipCompress(String origin) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutputStream.write(origin.getBytes("UTF-8"));
        // Closing the stream writes the gzip trailer; reading the buffer before close would give
        // incomplete data.
        gzipOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
