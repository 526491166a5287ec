// Stand-in for EpMedia's OnEditorListener (VideoHandle), the callback of its ffmpeg command runner.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
