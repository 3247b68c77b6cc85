// Small stand-in for MsRecorder's AudioRecordConfig, written from the project's callers.
package com.maple.recorder.recording;

import android.media.*;

import tech.oom.idealrecorder.IdealRecorder;

public class AudioRecordConfig {
    final IdealRecorder.RecordConfig config = new IdealRecorder.RecordConfig(
            MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
}
