// Small stand-in written for this project, not taken from any library: writes 16-bit PCM WAV
// files. Shared by the IdealRecorder and MsRecorder stand-ins.
package tech.oom.idealrecorder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavWriter implements Closeable {
    private static final int HEADER_SIZE = 44;

    private final RandomAccessFile file;
    private final int sampleRate;
    private final int channels;
    private long dataBytes;
    private byte[] scratch = new byte[0];

    /** Opens (and empties) the file, leaving room for the header that close() writes. */
    public WavWriter(File file, int sampleRate, int channels) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.file.setLength(0);
        this.file.write(header(0));
    }

    /** Appends the first length samples as little-endian 16-bit PCM. */
    public void write(short[] samples, int length) throws IOException {
        int bytes = length * 2;
        if (scratch.length < bytes) {
            scratch = new byte[bytes];
        }
        ByteBuffer.wrap(scratch, 0, bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .put(samples, 0, length);
        file.write(scratch, 0, bytes);
        dataBytes += bytes;
    }

    /** Writes the header with the final RIFF and data sizes, then closes the file. */
    @Override
    public void close() throws IOException {
        try {
            file.seek(0);
            file.write(header(dataBytes));
        } finally {
            file.close();
        }
    }

    private byte[] header(long dataSize) {
        int blockAlign = channels * 2;
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[] {'R', 'I', 'F', 'F'}).putInt((int) (36 + dataSize));
        b.put(new byte[] {'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}).putInt(16);
        b.putShort((short) 1).putShort((short) channels);   // PCM, channel count
        b.putInt(sampleRate).putInt(sampleRate * blockAlign);  // sample rate, byte rate
        b.putShort((short) blockAlign).putShort((short) 16);  // block align, bits per sample
        b.put(new byte[] {'d', 'a', 't', 'a'}).putInt((int) dataSize);
        return b.array();
    }
}
