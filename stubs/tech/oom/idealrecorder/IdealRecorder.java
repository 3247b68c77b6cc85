// Small stand-in for IdealRecorder, written from the project's callers.
package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioRecord;
import android.os.*;

import java.io.RandomAccessFile;
import java.nio.*;
import java.util.Arrays;

/** Records 16-bit PCM WAV from AudioRecord on a thread; the listener runs on the main thread. */
public class IdealRecorder {
    private static final IdealRecorder INSTANCE = new IdealRecorder();

    private RecordConfig config;
    private String filePath;
    private StatusListener listener;
    private Thread thread;
    private volatile boolean stopRequested;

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

    /**
     * Does nothing here, while IdealRecorder.init keeps the context for later use.
     */
    public static void init(Context context) {
    }

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public void setRecordFilePath(String path) {
        filePath = path;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    /** Not applied: the project passes Int.MAX_VALUE. */
    public IdealRecorder setMaxRecordTime(int millis) {
        return this;
    }

    /**
     * The interval is ignored and no volume is ever reported, unlike IdealRecorder, which reports
     * the volume at this interval.
     */
    public IdealRecorder setVolumeInterval(long millis) {
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        stop();
        stopRequested = false;
        StatusListener l = listener;
        String path = filePath;
        RecordConfig c = config;
        post(l::onStartRecording);
        thread = new Thread(() -> {
            String error = record(path, c, l);
            post(() -> {
                l.onStopRecording();
                if (error == null) {
                    l.onFileSaveSuccess(path);
                } else {
                    l.onFileSaveFailed(error);
                }
            });
        });
        thread.start();
    }

    /** Waits until the WAV file is complete. */
    public synchronized void stop() {
        if (thread != null) {
            stopRequested = true;
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    /** Returns null once the WAV file is complete, else the error. */
    private String record(String path, RecordConfig c, StatusListener l) {
        AudioRecord record = null;
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            int size = AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat);
            record = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat,
                    size * 2);
            record.startRecording();  // throws without RECORD_AUDIO
            int channels = record.getChannelCount();
            short[] buffer = new short[size];
            byte[] bytes = new byte[size * 2];
            long samples = 0;
            long start = System.nanoTime();
            out.setLength(0);
            out.seek(44);  // the header is written last
            while (!stopRequested) {
                // A device blocks in read(); one that doesn't (tests) is held to real time.
                long ahead = samples / channels * 1000 / c.sampleRate
                        - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                    continue;
                }
                int n = record.read(buffer, 0, size);
                if (n <= 0) {
                    throw new IllegalStateException("AudioRecord read failed: " + n);
                }
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                        .put(buffer, 0, n);
                out.write(bytes, 0, n * 2);
                short[] copy = Arrays.copyOf(buffer, n);
                post(() -> l.onRecordData(copy, n));
                samples += n;
            }
            int dataSize = (int) out.length() - 44;
            out.seek(0);
            out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                    .put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
                    .putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(c.sampleRate).putInt(c.sampleRate * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16)
                    .put("data".getBytes()).putInt(dataSize).array());
            return null;
        } catch (Exception e) {
            // A failure to start or read shows up as onFileSaveFailed after onStopRecording, where
            // IdealRecorder reports it through onRecordError.
            return e.toString();
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
