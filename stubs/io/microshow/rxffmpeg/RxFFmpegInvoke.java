/*
 * Starts an external ffmpeg process instead of the library's bundled one, and nothing here can
 * stop a running command, so onCancel is never called.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (not served): hands the same arguments (argv[0] "ffmpeg") to the
 * machine's ffmpeg binary on a worker thread and reports progress and the end on the main thread.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern TIME = Pattern.compile("(?:Duration: |time=)(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /** Stands for the library's Flowable: {@code b} is its subscribe. */
    public static final class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        public void b(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    Process process = new ProcessBuilder(Arrays.asList(command)).redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null"))).start();
                    process.getInputStream().close();
                    long[] durationUs = {-1};
                    readLines(process.getErrorStream(), line -> {
                        Matcher m = TIME.matcher(line);
                        if (!m.find()) return;
                        long us = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                                + Long.parseLong(m.group(3))) * 1000000L + Long.parseLong(m.group(4)) * 10000L;
                        if (line.contains("Duration: ")) {
                            if (durationUs[0] < 0) durationUs[0] = us;
                            return;
                        }
                        // Percent compares the latest time= with the first Duration: line, for
                        // example Duration 00:00:10.00 is 10000000 us and time=00:00:05.00 gives
                        // 50, and it stays -1 until a duration has been read.
                        int percent = durationUs[0] > 0 ? (int) Math.min(100, us * 100 / durationUs[0]) : -1;
                        main.post(() -> subscriber.onProgress(percent, us));
                    });
                    int code = process.waitFor();
                    main.post(code == 0 ? subscriber::onFinish : () -> subscriber.onError("ffmpeg exited with " + code));
                } catch (IOException | InterruptedException e) {
                    main.post(() -> subscriber.onError(String.valueOf(e.getMessage())));
                }
            }, "ffmpeg").start();
        }
    }

    private interface LineSink {
        void accept(String line);
    }

    /** ffmpeg ends its progress lines with '\r', the others with '\n'. */
    private static void readLines(InputStream in, LineSink sink) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\r' || c == '\n') {
                if (line.length() > 0) sink.accept(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) sink.accept(line.toString());
    }
}
