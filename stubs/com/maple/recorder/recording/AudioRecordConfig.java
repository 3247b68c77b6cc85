// Small stand-in for the MsRecorder library's AudioRecordConfig, written from the project's
// callers, with only the members the project calls.
package com.maple.recorder.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class AudioRecordConfig {
    final int audioSource = MediaRecorder.AudioSource.MIC;
    final int sampleRate = 44100;
    final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /** Microphone, 44100 Hz, mono, 16-bit PCM. */
    public AudioRecordConfig() {
    }
}
