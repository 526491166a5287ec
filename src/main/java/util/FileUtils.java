/*
 * Reads a whole file or stream into memory as UTF-8 text, copying through an 8 KB buffer.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Whole-file and whole-stream reads. */
public final class FileUtils {

    public static InputStream open(String path) throws IOException {
        return new FileInputStream(path);
    }

    /** The file's text (UTF-8). */
    public static String readText(String path) throws IOException {
        // The path form closes the stream it opened; the stream form leaves closing to the caller.
        try (InputStream in = open(path)) {
            return readText(in);
        }
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // Decoding once, after all bytes are read, keeps whole any character split between two
        // buffer reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops at end of stream (-1); an empty input gives an empty string in readText.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
