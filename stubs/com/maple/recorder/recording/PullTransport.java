// Small stand-in for MsRecorder's PullTransport, written from the project's callers.
package com.maple.recorder.recording;

public abstract class PullTransport {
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
