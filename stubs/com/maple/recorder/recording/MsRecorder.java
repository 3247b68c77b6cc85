// Small stand-in for the MsRecorder library, written from the project's callers, with only the
// members the project calls. Records 16-bit PCM WAV on a background thread using the shared
// record loop of the IdealRecorder stand-in. Needs the RECORD_AUDIO permission.
package com.maple.recorder.recording;

import android.util.Log;

import java.io.File;
import java.util.Arrays;

import tech.oom.idealrecorder.WavRecordThread;

public final class MsRecorder {
    private MsRecorder() {
    }

    public static Recorder wav(File file, AudioRecordConfig config, PullTransport transport) {
        return new WavRecorder(file, config, transport);
    }

    private static final class WavRecorder implements Recorder, WavRecordThread.Callback {
        private final File file;
        private final AudioRecordConfig config;
        private final PullTransport transport;
        private WavRecordThread thread;

        WavRecorder(File file, AudioRecordConfig config, PullTransport transport) {
            this.file = file;
            this.config = config;
            this.transport = transport;
        }

        @Override
        public synchronized void startRecording() {
            stopRecording();
            thread = new WavRecordThread(file, config.audioSource, config.sampleRate,
                    config.channelConfig, config.audioFormat, Long.MAX_VALUE, this);
            thread.start();
        }

        @Override
        public synchronized void stopRecording() {
            if (thread != null) {
                thread.stopAndWait();
                thread = null;
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onData(short[] data, int length) {
            PullTransport.OnAudioChunkPulledListener l =
                    transport != null ? transport.listener : null;
            if (l != null) {
                l.onAudioChunkPulled(Arrays.copyOf(data, length));
            }
        }

        @Override
        public void onFinished(String error) {
            // The app has no error callback here; a failed take is only logged.
            if (error != null) {
                Log.w("MsRecorder", "Recording failed: " + error);
            }
        }
    }
}
