// Small stand-in for the IdealRecorder library, written from the project's callers, with only
// the members the project calls. Records 16-bit PCM into a WAV file on a background thread and
// reports to the StatusListener on the main thread. Needs the RECORD_AUDIO permission.
package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;

public class IdealRecorder {
    private static IdealRecorder instance;

    private RecordConfig config = new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private String filePath;
    private long maxRecordTime = Long.MAX_VALUE;
    private StatusListener listener;
    private WavRecordThread thread;

    /** Audio settings handed to AudioRecord; only 16-bit PCM is supported. */
    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }

    /** Nothing here needs the context; kept because the app calls it once at start-up. */
    public static void init(Context context) {
        getInstance();
    }

    public static synchronized IdealRecorder getInstance() {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    public void setRecordFilePath(String path) {
        filePath = path;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    /** Recording stops by itself after this many ms (int, as the Kotlin caller passes an Int). */
    public IdealRecorder setMaxRecordTime(int millis) {
        maxRecordTime = millis;
        return this;
    }

    /** Accepted for the callers; this stand-in reports no volume. */
    public IdealRecorder setVolumeInterval(long millis) {
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    /** Starts a new take, ending any take still running first. */
    public synchronized void start() {
        stop();
        final StatusListener l = listener;
        final String path = filePath;
        if (path == null) {
            post(() -> {
                if (l != null) {
                    l.onFileSaveFailed("No record file path set");
                }
            });
            return;
        }
        thread = new WavRecordThread(new File(path), config.audioSource, config.sampleRate,
                config.channelConfig, config.audioFormat, maxRecordTime,
                new WavRecordThread.Callback() {
                    private boolean started;

                    @Override
                    public void onStarted() {
                        started = true;
                        post(() -> {
                            if (l != null) {
                                l.onStartRecording();
                            }
                        });
                    }

                    @Override
                    public void onData(short[] data, int length) {
                        final short[] copy = Arrays.copyOf(data, length);
                        post(() -> {
                            if (l != null) {
                                l.onRecordData(copy, length);
                            }
                        });
                    }

                    @Override
                    public void onFinished(String error) {
                        final boolean wasStarted = started;
                        post(() -> {
                            if (l == null) {
                                return;
                            }
                            if (wasStarted) {
                                l.onStopRecording();
                            }
                            if (error == null) {
                                l.onFileSaveSuccess(path);
                            } else {
                                l.onFileSaveFailed(error);
                            }
                        });
                    }
                });
        thread.start();
    }

    /** Ends the take and waits until its file is complete; callbacks follow on the main thread. */
    public synchronized void stop() {
        if (thread != null) {
            thread.stopAndWait();
            thread = null;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
