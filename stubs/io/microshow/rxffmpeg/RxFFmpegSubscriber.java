// Small stand-in for RxFFmpeg's RxFFmpegSubscriber, written from the project's callers.
package io.microshow.rxffmpeg;

/** Callbacks arrive on the main thread; onProgress is never called. */
public abstract class RxFFmpegSubscriber {
    private boolean disposed;
    private Process process;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    /** Stops further callbacks; kills a running ffmpeg, then calls onCancel. */
    public synchronized void dispose() {
        if (!disposed && process != null) {
            process.destroy();
            onCancel();
        }
        disposed = true;
    }

    synchronized boolean isDisposed() {
        return disposed;
    }

    synchronized boolean attach(Process p) {
        process = disposed ? null : p;
        return !disposed;
    }
}
