package io.microshow.rxffmpeg;

/** Stand-in for RxFFmpeg's RxFFmpegSubscriber (not served): what a running command reports. */
public abstract class RxFFmpegSubscriber {
    public abstract void onFinish();

    /** progress in percent of the input's duration (-1 when unknown), progressTime in microseconds. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
