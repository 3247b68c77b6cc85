// Small stand-in for the RxFFmpeg library's RxFFmpegSubscriber, written from the project's
// callers, with only the members the project calls. Callbacks arrive on the main thread.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    private boolean disposed;
    private Process process;

    public abstract void onFinish();

    /** progress is 0..100 (0 while the input length is unknown); progressTime is output ms. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    /**
     * Stops all further callbacks and kills a running ffmpeg. If one was running, onCancel is
     * called here, on the caller's thread.
     */
    public void dispose() {
        Process running;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            running = process;
            process = null;
        }
        if (running != null) {
            running.destroy();
            onCancel();
        }
    }

    synchronized boolean isDisposed() {
        return disposed;
    }

    /** Records the started process; returns false (and the caller kills it) if already disposed. */
    synchronized boolean attach(Process p) {
        if (disposed) {
            return false;
        }
        process = p;
        return true;
    }

    synchronized void detach() {
        process = null;
    }
}
