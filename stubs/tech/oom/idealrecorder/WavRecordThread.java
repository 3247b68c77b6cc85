// Small stand-in written for this project, not taken from any library: the record loop shared by
// the IdealRecorder and MsRecorder stand-ins. Reads AudioRecord into a WAV file on its own thread.
package tech.oom.idealrecorder;

import android.media.AudioRecord;

import java.io.File;

public final class WavRecordThread extends Thread {
    /** Called on the record thread. */
    public interface Callback {
        /** The microphone is open and the file is ready. */
        void onStarted();

        /** A buffer of samples just written; data is reused after this returns. */
        void onData(short[] data, int length);

        /** Always called last; error is null when the WAV file was completed. */
        void onFinished(String error);
    }

    private final File file;
    private final int audioSource;
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;
    private final long maxMillis;
    private final Callback callback;
    private volatile boolean stopRequested;

    public WavRecordThread(File file, int audioSource, int sampleRate, int channelConfig,
            int audioFormat, long maxMillis, Callback callback) {
        super("WavRecordThread");
        this.file = file;
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.maxMillis = maxMillis;
        this.callback = callback;
    }

    /** Asks the loop to end after its current read. */
    public void requestStop() {
        stopRequested = true;
    }

    /** Ends the loop and waits until the file is closed and onFinished has run. */
    public void stopAndWait() {
        requestStop();
        if (Thread.currentThread() == this) {
            return;
        }
        boolean interrupted = false;
        while (isAlive()) {
            try {
                join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        String error = null;
        AudioRecord record = null;
        WavWriter out = null;
        try {
            int minBytes = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (minBytes <= 0) {
                throw new IllegalStateException("Unsupported record config");
            }
            // AudioRecord needs RECORD_AUDIO; without it the state stays uninitialized.
            record = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat,
                    minBytes * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord could not be initialized");
            }
            out = new WavWriter(file, sampleRate, channels());
            record.startRecording();
            callback.onStarted();

            short[] buffer = new short[Math.max(minBytes / 2, 256)];
            long samples = 0;
            long startNanos = System.nanoTime();
            while (!stopRequested) {
                // A real device blocks in read(); a source that never blocks (tests) is held
                // to real time here, in short sleeps so a stop request is seen quickly.
                long ahead = samples / channels() * 1000 / sampleRate
                        - (System.nanoTime() - startNanos) / 1_000_000;
                if (ahead > 0) {
                    Thread.sleep(Math.min(ahead, 20));
                    continue;
                }
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    throw new IllegalStateException("AudioRecord read failed: " + n);
                }
                if (n == 0) {
                    Thread.sleep(5);
                    continue;
                }
                out.write(buffer, n);
                callback.onData(buffer, n);
                samples += n;
                if (samples / channels() * 1000 / sampleRate >= maxMillis) {
                    break;
                }
            }
        } catch (Exception e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                record.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    if (error == null) {
                        error = e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                }
            }
        }
        callback.onFinished(error);
    }

    private int channels() {
        // CHANNEL_IN_MONO has one bit set, CHANNEL_IN_STEREO two.
        return Math.max(1, Integer.bitCount(channelConfig));
    }
}
