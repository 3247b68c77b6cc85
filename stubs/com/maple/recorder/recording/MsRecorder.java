// Small stand-in for MsRecorder, written from the project's callers; it records through IdealRecorder.
package com.maple.recorder.recording;

import java.io.File;

import tech.oom.idealrecorder.*;

public final class MsRecorder {
    /** Chunks arrive on the main thread; a failed take is not reported. */
    public static Recorder wav(File file, AudioRecordConfig config, PullTransport transport) {
        IdealRecorder recorder = new IdealRecorder();
        recorder.setRecordFilePath(file.getPath());
        recorder.setRecordConfig(config.config);
        recorder.setStatusListener(new StatusListener() {
            @Override
            public void onStartRecording() {
            }

            @Override
            public void onStopRecording() {
            }

            @Override
            public void onRecordData(short[] data, int length) {
                if (transport.listener != null) {
                    transport.listener.onAudioChunkPulled(data);
                }
            }

            @Override
            public void onFileSaveFailed(String error) {
            }

            @Override
            public void onFileSaveSuccess(String fileUri) {
            }
        });
        return new Recorder() {
            @Override
            public void startRecording() {
                recorder.start();
            }

            @Override
            public void stopRecording() {
                recorder.stop();
            }
        };
    }
}
