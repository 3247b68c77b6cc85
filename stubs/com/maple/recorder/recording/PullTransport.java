// Small stand-in for the MsRecorder library's PullTransport, written from the project's callers,
// with only the members the project calls.
package com.maple.recorder.recording;

public abstract class PullTransport {
    /** Receives each buffer of recorded samples, on the record thread. */
    public interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(short[] chunk);
    }

    OnAudioChunkPulledListener listener;

    public static class Default extends PullTransport {
        public PullTransport setOnAudioChunkPulledListener(OnAudioChunkPulledListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
