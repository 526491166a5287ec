// Stand-in for EpMedia's OnEditorListener (VideoHandle), the callback of its ffmpeg command runner.
package callback;

public interface SkipAdCallback {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
