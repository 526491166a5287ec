package ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/** Runs one ffmpeg command line (arguments split on spaces) and reports through an {@link FfmpegCallback}. */
public final class FfmpegRunner {

    /** durationUs is the length the output will have, so progress is the encoded time over it. */
    public static void execute(String command, long durationUs, FfmpegCallback callback) {
        RxFFmpegInvoke.getInstance().runCommandRxJava(("ffmpeg " + command.trim()).split(" +")).b(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                callback.onProgress(durationUs > 0 ? Math.min(1f, progressTime / (float) durationUs) : 0f);
            }

            @Override
            public void onCancel() {
                callback.onFailure();
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        });
    }
}
