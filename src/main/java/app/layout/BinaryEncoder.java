/*
 * Serializes an EventMessage into bytes. It writes the scheme id and value as zero-terminated
 * strings, then duration and id as 4-byte big-endian numbers, then the raw message data. encode
 * works only on an instance from the no-arg constructor, because it casts both fields to streams.
 * Each call resets the one shared buffer, so an instance must not encode from two threads at once.
 */
package app.layout;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

/**
 * Writes EventMessage records into one reused in-memory buffer.
 */
public final class BinaryEncoder {
    // Depending on the constructor these hold either the output streams used by encode()
    // (calendar: DataOutputStream, calendar2: ByteArrayOutputStream) or two calendars.
    public final Object calendar;
    public final Object calendar2;

    public BinaryEncoder(Calendar calendar, Calendar calendar2) {
        this.calendar = calendar;
        this.calendar2 = calendar2;
    }

    /**
     * Writes the low 32 bits of j, most significant byte first, and drops higher bits. For
     * example, 0x100000005 is written as 00 00 00 05.
     */
    public static void writeUInt32(DataOutputStream dataOutputStream, long j) throws IOException {
        dataOutputStream.writeByte(((int) (j >>> 24)) & 255);
        dataOutputStream.writeByte(((int) (j >>> 16)) & 255);
        dataOutputStream.writeByte(((int) (j >>> 8)) & 255);
        dataOutputStream.writeByte(((int) j) & 255);
    }

    public final byte[] encode(EventMessage reader) {
        ((ByteArrayOutputStream) this.calendar2).reset();
        try {
            DataOutputStream dataOutputStream = (DataOutputStream) this.calendar;
            dataOutputStream.writeBytes(reader.schemeIdUri);
            // writeBytes keeps only the low byte of each char, and this zero byte marks where the
            // string ends.
            dataOutputStream.writeByte(0);
            String str = reader.value;
            if (str == null) {
                // A null value writes no characters, leaving only its zero terminator.
                str = "";
            }
            dataOutputStream.writeBytes(str);
            dataOutputStream.writeByte(0);
            writeUInt32(dataOutputStream, reader.durationMs);
            writeUInt32(dataOutputStream, reader.id);
            dataOutputStream.write(reader.messageData);
            dataOutputStream.flush();
            // toByteArray returns a new array, so the next encode's reset does not alter bytes
            // already returned.
            return ((ByteArrayOutputStream) this.calendar2).toByteArray();
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public BinaryEncoder() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
        this.calendar2 = byteArrayOutputStream;
        this.calendar = new DataOutputStream(byteArrayOutputStream);
    }
}
