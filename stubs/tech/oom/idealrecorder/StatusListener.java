// Small stand-in for the IdealRecorder library's StatusListener, written from the project's
// callers, with only the callbacks the project overrides. All are called on the main thread.
package tech.oom.idealrecorder;

public interface StatusListener {
    void onStartRecording();

    void onStopRecording();

    /** A copy of one buffer of recorded samples; length is the number of valid samples. */
    void onRecordData(short[] data, int length);

    void onFileSaveFailed(String error);

    void onFileSaveSuccess(String fileUri);
}
