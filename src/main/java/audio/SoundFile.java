package audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An MP3 file read frame by frame without decoding: where each frame starts, how long it is and a loudness value
 * for the waveform (the first granule's global gain). A range of frames can be written out as a new MP3.
 */
public class SoundFile {

    /** Told how far reading has come (0..1); returning false stops reading. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private static final int[][] BITRATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},   // MPEG 1 layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};      // MPEG 2 and 2.5 layer III
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    public final File file;
    public int numFrames;
    public int[] frameOffsets = new int[1024];
    public int[] frameLens = new int[1024];
    public int[] frameGains = new int[1024];
    public int sampleRate;
    public int samplesPerFrame;
    public int channels;

    private SoundFile(File file) {
        this.file = file;
    }

    /** Reads the file; null when it holds no MP3 frames or the listener stopped the reading. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        SoundFile soundFile = new SoundFile(new File(path));
        return soundFile.read(listener) && soundFile.numFrames > 0 ? soundFile : null;
    }

    private boolean read(ProgressListener listener) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            for (int n = 0, r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; n += r) ;
        }
        int pos = 0;
        // an ID3v2 tag: "ID3", version, flags, then a 28-bit size
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        double lastReport = 0;
        while (pos + 4 <= data.length) {
            int len = frameLength(data, pos);
            if (len <= 0 || pos + len > data.length) {
                pos++;
                continue;
            }
            if (numFrames > 0 || !isInfoFrame(data, pos, len)) addFrame(pos, len, gain(data, pos));
            pos += len;
            double fraction = pos / (double) data.length;
            if (listener != null && fraction - lastReport > 0.01) {
                lastReport = fraction;
                if (!listener.reportProgress(fraction)) return false;
            }
        }
        return true;
    }

    /** The frame's length in bytes when a layer III header starts at pos, else 0; keeps the stream's format. */
    private int frameLength(byte[] d, int pos) {
        int b1 = d[pos + 1] & 0xff, b2 = d[pos + 2] & 0xff, b3 = d[pos + 3] & 0xff;
        if ((d[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || (b1 & 0x06) != 0x02) return 0;
        int version = (b1 >> 3) & 3;              // 3 = MPEG 1, 2 = MPEG 2, 0 = MPEG 2.5
        int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
        if (version == 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) return 0;
        int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int bitrate = BITRATES[version == 3 ? 0 : 1][bitrateIndex] * 1000;
        if (numFrames > 0 && rate != sampleRate) return 0;
        sampleRate = rate;
        samplesPerFrame = version == 3 ? 1152 : 576;
        channels = (b3 >> 6) == 3 ? 1 : 2;
        return samplesPerFrame / 8 * bitrate / rate + ((b2 >> 1) & 1);
    }

    /** A leading Xing/Info frame holds the whole file's frame count, no sound: a clip must not copy it. */
    private static boolean isInfoFrame(byte[] d, int pos, int len) {
        String head = new String(d, pos + 4, Math.min(len - 4, 40), StandardCharsets.ISO_8859_1);
        return head.contains("Xing") || head.contains("Info");
    }

    /** The first granule's global_gain, 8 bits behind the side info's leading fields. */
    private int gain(byte[] d, int pos) {
        boolean mpeg1 = samplesPerFrame == 1152;
        int bit = (pos + 4 + ((d[pos + 1] & 1) == 0 ? 2 : 0)) * 8;
        bit += mpeg1 ? (channels == 1 ? 18 : 20) : (channels == 1 ? 9 : 10);
        bit += 21;
        int value = 0;
        for (int i = 0; i < 8; i++, bit++) {
            int index = bit >> 3;
            if (index >= d.length) return 0;
            value = value << 1 | ((d[index] >> (7 - (bit & 7))) & 1);
        }
        return value;
    }

    private void addFrame(int offset, int len, int gain) {
        if (numFrames == frameOffsets.length) {
            frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
            frameLens = Arrays.copyOf(frameLens, numFrames * 2);
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = len;
        frameGains[numFrames++] = gain;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Byte offset of a frame in the file; -1 past the last one. */
    public int frameToOffset(int frame) {
        if (frame < 0) return -1;
        if (frame < numFrames) return frameOffsets[frame];
        return frame == numFrames && numFrames > 0 ? frameOffsets[numFrames - 1] + frameLens[numFrames - 1] : -1;
    }

    /** Writes the frames [startFrame, startFrame + count) as an MP3 file. */
    public void writeFile(File out, int startFrame, int count) throws IOException {
        int end = Math.min(numFrames, startFrame + count);
        try (FileInputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[4096];
            long pos = 0;
            for (int i = Math.max(0, startFrame); i < end; i++) {
                in.skip(frameOffsets[i] - pos);
                int left = frameLens[i];
                while (left > 0) {
                    int r = in.read(buffer, 0, Math.min(buffer.length, left));
                    if (r <= 0) throw new IOException("file ended inside a frame");
                    os.write(buffer, 0, r);
                    left -= r;
                }
                pos = frameOffsets[i] + frameLens[i];
            }
        }
    }
}
