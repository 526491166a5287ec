package ffmpeg;

/** What one ffmpeg run reports, on the main thread. */
public interface FfmpegCallback {
    /** Part done, 0..1 of the expected duration. */
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
