// Small stand-in for MsRecorder's Recorder, written from the project's callers.
package com.maple.recorder.recording;

public interface Recorder {
    void startRecording();

    /** The WAV file is complete when this returns. */
    void stopRecording();
}
