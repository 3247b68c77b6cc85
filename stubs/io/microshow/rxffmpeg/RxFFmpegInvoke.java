// Small stand-in for the RxFFmpeg library's RxFFmpegInvoke, written from the project's callers,
// with only the members the project calls. Runs the machine's ffmpeg binary in a child process
// on a background thread and posts the subscriber's callbacks to the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    /** The ffmpeg binary that replaces the leading "ffmpeg" of a command. */
    public static final String FFMPEG_PATH = "/usr/bin/ffmpeg";

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION =
            Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final int TAIL_LINES = 5;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Nothing runs until subscribe() is called on the result. */
    public Command runCommandRxJava(String[] command) {
        return new Command(command.clone());
    }

    /** One ffmpeg run, started by subscribe(). */
    public static final class Command {
        private final String[] args;

        Command(String[] args) {
            this.args = args;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            new Thread(() -> run(args, subscriber), "RxFFmpeg").start();
        }
    }

    private static void run(String[] args, RxFFmpegSubscriber s) {
        List<String> cmd = new ArrayList<>(Arrays.asList(args));
        if (!cmd.isEmpty() && cmd.get(0).equals("ffmpeg")) {
            cmd.set(0, FFMPEG_PATH);
            cmd.add(1, "-hide_banner");  // keeps the error tail free of build details
        }
        Process p;
        try {
            p = new ProcessBuilder(cmd)
                    .redirectOutput(new File("/dev/null"))
                    .start();
        } catch (IOException e) {
            post(s, () -> s.onError(e.getMessage()));
            return;
        }
        if (!s.attach(p)) {
            p.destroy();
            return;
        }
        ArrayDeque<String> tail = new ArrayDeque<>();
        try {
            p.getOutputStream().close();  // no interactive input
            readStderr(p.getErrorStream(), s, tail);
            int exit = p.waitFor();
            s.detach();
            if (exit == 0) {
                post(s, s::onFinish);
            } else {
                String message = tail.isEmpty() ? "ffmpeg exited with " + exit
                        : String.join("\n", tail);
                post(s, () -> s.onError(message));
            }
        } catch (IOException | InterruptedException e) {
            s.detach();
            p.destroy();
            post(s, () -> s.onError(e.getMessage()));
        }
    }

    /** Reads ffmpeg's stderr line by line ('\r' or '\n'), keeping the tail and reporting time=. */
    private static void readStderr(InputStream in, RxFFmpegSubscriber s, ArrayDeque<String> tail)
            throws IOException {
        Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        long durationMs = 0;
        int c;
        while ((c = r.read()) != -1 || line.length() > 0) {
            if (c != -1 && c != '\n' && c != '\r') {
                line.append((char) c);
                continue;
            }
            String text = line.toString().trim();
            line.setLength(0);
            if (text.isEmpty()) {
                continue;
            }
            if (tail.size() == TAIL_LINES) {
                tail.removeFirst();
            }
            tail.addLast(text);
            Matcher d = DURATION.matcher(text);
            if (durationMs == 0 && d.find()) {
                durationMs = millis(d);
            }
            Matcher t = TIME.matcher(text);
            if (t.find()) {
                long timeMs = millis(t);
                int progress = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                post(s, () -> s.onProgress(progress, timeMs));
            }
        }
    }

    private static long millis(Matcher m) {
        return (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60) * 1000
                + Math.round(Double.parseDouble(m.group(3)) * 1000);
    }

    /** Runs the callback on the main thread unless the subscriber was disposed by then. */
    private static void post(RxFFmpegSubscriber s, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!s.isDisposed()) {
                callback.run();
            }
        });
    }
}
