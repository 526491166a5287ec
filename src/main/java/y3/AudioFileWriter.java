/*
 * Keeps sound in memory as one byte array of 16-bit PCM, plus one peak value per 1024-sample
 * frame. analyze fills it by pulling a file's audio track through MediaExtractor into a MediaCodec
 * decoder, and record fills it by reading an AudioRecord; both end in setPcm, which works out
 * frameGains. The writers take a frame range and turn it into a byte range with range(). They then
 * either feed it to an AAC encoder and an MP4 muxer or put a WAV header before it. Each codec,
 * extractor or recorder a method makes is released in its finally block, also on early return or
 * exception.
 */
package y3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A sound as 16-bit PCM in frames of {@link #SAMPLES_PER_FRAME} samples, decoded from a file or recorded
 * from the microphone, with one gain per frame for the waveform. A range of frames is written as m4a (AAC)
 * or wav.
 */
public class AudioFileWriter {
    /** Told how far a decode (fraction) or a recording (seconds) has got; false stops it. */
    public interface ProgressListener {
        /**
         * Returning false ends analyze with null, or ends record with what has been taken so far.
         */
        boolean onProgress(double fractionComplete);
    }

    /**
     * A frame is 1024 samples per channel, which is 4096 bytes for 16-bit stereo.
     */
    public static final int SAMPLES_PER_FRAME = 1024;
    public static final int RECORD_RATE = 44100;
    /**
     * The wait for each dequeue call: 10 ms, in microseconds.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * sampleRate and channels describe pcm; analyze may change channels when the decoder reports
     * its output format.
     */
    public int sampleRate;
    public int channels;
    /** Little-endian PCM, channels interleaved. */
    public byte[] pcm = new byte[0];
    /**
     * One entry per frame, the last possibly partial; its length is what getNumFrames() returns.
     */
    public int[] frameGains = new int[0];

    public AudioFileWriter(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /** Decodes the file's first audio track; null when the listener stops it. */
    public static AudioFileWriter analyze(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // Selects the first audio track and stops the search there.
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = extractor.getTrackFormat(i);
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio track in " + path);
        }
        AudioFileWriter sound = new AudioFileWriter(format.getInteger(MediaFormat.KEY_SAMPLE_RATE), format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        // Microseconds; 0 when unknown, which turns off progress reports.
        long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (true) {
                // Once end of stream has been queued, no more input buffers are asked for, and the
                // loop only drains output.
                int in = inputDone ? -1 : codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    inputDone = size < 0;
                    // At the end, readSampleData gives a negative size and getSampleTime gives -1;
                    // both are clamped to 0 for the empty end-of-stream buffer.
                    codec.queueInputBuffer(in, 0, Math.max(size, 0), Math.max(extractor.getSampleTime(), 0), inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                    // Example: at sample time 30 000 000 us of a 120 000 000 us track, the
                    // listener gets 0.25. Returning null here still runs the finally block.
                    if (!inputDone && listener != null && duration > 0 && !listener.onProgress(extractor.getSampleTime() / (double) duration)) {
                        return null;
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The PCM is laid out by the decoder's output channel count, so that count
                    // replaces the track's value.
                    sound.channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (index >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    // Copies only info.size bytes from info.offset, because the buffer can hold
                    // more than that.
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    out.write(chunk);
                    codec.releaseOutputBuffer(index, false);
                    // The loop ends only when the decoder marks end of stream on its output.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            extractor.release();
        }
        sound.setPcm(out.toByteArray());
        return sound;
    }

    /** Records mono from the microphone until the listener, told the seconds so far, returns false. */
    public static AudioFileWriter record(ProgressListener listener) {
        int minSize = AudioRecord.getMinBufferSize(RECORD_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The recorder's buffer is twice the larger of the platform minimum and 8820 bytes.
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, RECORD_RATE / 5) * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each read takes 8820 bytes, which is 0.1 s of 16-bit mono at 44100 Hz.
        byte[] buffer = new byte[RECORD_RATE / 10 * 2];
        recorder.startRecording();
        try {
            // The listener is asked before each read, with the seconds so far worked out as bytes
            // / 2 / 44100, so 88200 bytes give 1.0.
            while (listener.onProgress(out.size() / 2.0 / RECORD_RATE)) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A negative read is an error code; it ends the recording with what has been
                // taken.
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } finally {
            recorder.stop();
            recorder.release();
        }
        AudioFileWriter sound = new AudioFileWriter(RECORD_RATE, 1);
        sound.setPcm(out.toByteArray());
        return sound;
    }

    /** Keeps the PCM and works out each frame's gain, the loudest sample of its first channel. */
    public void setPcm(byte[] pcm) {
        this.pcm = pcm;
        // samples counts per channel; trailing bytes that do not make a whole sample across all
        // channels are ignored.
        int samples = pcm.length / 2 / channels;
        // Rounds up: 3000 samples give (3000 + 1023) / 1024 = 3 frames, the last one short.
        frameGains = new int[(samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        ByteBuffer data = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            // Reads at the byte offset of sample i's first channel, and other channels are not
            // looked at. The short becomes an int before abs, so -32768 gives 32768.
            int value = Math.abs(data.getShort(i * 2 * channels));
            frameGains[i / SAMPLES_PER_FRAME] = Math.max(frameGains[i / SAMPLES_PER_FRAME], value);
        }
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    /** Bytes of the PCM from startFrame on, numFrames long, cut to what there is. */
    private byte[] range(int startFrame, int numFrames) {
        int frameBytes = SAMPLES_PER_FRAME * 2 * channels;
        // Example in stereo, at 4096 bytes per frame: frames 10 to 14 are bytes 40960 to 61440,
        // both cut to pcm.length. Negative inputs count as 0.
        int start = Math.min(Math.max(startFrame, 0) * frameBytes, pcm.length);
        int end = Math.min(start + Math.max(numFrames, 0) * frameBytes, pcm.length);
        byte[] bytes = new byte[end - start];
        System.arraycopy(pcm, start, bytes, 0, bytes.length);
        return bytes;
    }

    /** Encodes the frames as AAC in an MP4 file, with the device's AAC encoder. */
    public void writeM4a(File file, int startFrame, int numFrames) throws IOException {
        byte[] data = range(startFrame, numFrames);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 64 kbit/s per channel, so 128000 for stereo.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        // findEncoderForFormat returns null when no regular encoder supports the format; that
        // becomes an IOException before the codec or the file is opened.
        String name = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
        if (name == null) {
            throw new IOException("No AAC encoder");
        }
        MediaCodec codec = MediaCodec.createByCodecName(name);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // Creating the muxer creates the output file, but the muxer is started only once the
        // encoder reports its output format.
        MediaMuxer muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        int position = 0;
        boolean inputDone = false;
        try {
            while (true) {
                int in = inputDone ? -1 : codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    buffer.clear();
                    // Each input buffer takes as much of the remaining PCM as fits, and empty data
                    // sends a single empty end-of-stream buffer.
                    int size = Math.min(buffer.remaining(), data.length - position);
                    buffer.put(data, position, size);
                    // The timestamp comes from the sample count before this chunk: at 44100 Hz
                    // stereo, position 4096 is 1024 samples, or 23219 us.
                    long timeUs = position / (2L * channels) * 1000000L / sampleRate;
                    position += size;
                    inputDone = position >= data.length;
                    codec.queueInputBuffer(in, 0, size, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The track is added from the encoder's output format and the muxer started
                    // here, because samples can only be written after that.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    // Codec-config buffers are skipped, and nothing is written before the track
                    // exists.
                    if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // stop() is called only on a muxer that was started; release alone closes one that
            // never started.
            if (track >= 0) {
                muxer.stop();
            }
        } finally {
            codec.stop();
            codec.release();
            muxer.release();
        }
    }

    /** Writes the frames as 16-bit PCM in a WAV file. */
    public void writeWav(File file, int startFrame, int numFrames) throws IOException {
        byte[] data = range(startFrame, numFrames);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte RIFF header: a size of 36 + data, a 16-byte fmt chunk, format 1 (PCM), then
        // byte rate and block align from channels. At 44100 Hz stereo that gives 176400 bytes per
        // second and 4 bytes per sample frame.
        header.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(data.length);
        // try-with-resources closes the file also when a write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
        }
    }
}
