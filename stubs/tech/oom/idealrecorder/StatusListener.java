// Small stand-in for IdealRecorder's StatusListener, written from the project's callers.
package tech.oom.idealrecorder;

/** Called on the main thread. */
public interface StatusListener {
    void onStartRecording();

    void onStopRecording();

    void onRecordData(short[] data, int length);

    void onFileSaveFailed(String error);

    void onFileSaveSuccess(String fileUri);
}
