// Small stand-in for the MsRecorder library's Recorder, written from the project's callers, with
// only the members the project calls.
package com.maple.recorder.recording;

public interface Recorder {
    /** Starts recording anew into the recorder's file, overwriting it. */
    void startRecording();

    /** Stops recording; the WAV file is complete when this returns. */
    void stopRecording();
}
