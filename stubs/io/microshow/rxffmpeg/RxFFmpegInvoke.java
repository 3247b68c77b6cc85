// Small stand-in for RxFFmpeg's RxFFmpegInvoke, written from the project's callers.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.*;
import java.util.*;

/** Runs /usr/bin/ffmpeg as a process on a thread; callbacks go to the main thread. */
public class RxFFmpegInvoke {

    public interface Command {
        void subscribe(RxFFmpegSubscriber subscriber);
    }

    /**
     * Gives a new object on each call, where RxFFmpegInvoke.getInstance returns one shared
     * instance.
     */
    public static RxFFmpegInvoke getInstance() {
        return new RxFFmpegInvoke();
    }

    public Command runCommandRxJava(String[] command) {
        List<String> args = new ArrayList<>(List.of(command));
        args.set(0, "/usr/bin/ffmpeg");
        args.add(1, "-hide_banner");
        return s -> new Thread(() -> run(args, s)).start();
    }

    /** A non-zero exit gives onError the last lines of stderr. */
    private static void run(List<String> args, RxFFmpegSubscriber s) {
        List<String> lines = new LinkedList<>();
        String error = null;
        try {
            Process p = new ProcessBuilder(args).start();
            if (!s.attach(p)) {
                p.destroy();
                return;
            }
            p.getOutputStream().close();
            BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            for (String line; (line = err.readLine()) != null; ) {
                lines.add(line);
                if (lines.size() > 5) {
                    lines.remove(0);
                }
            }
            if (p.waitFor() != 0) {
                error = String.join("\n", lines);
            }
        } catch (Exception e) {
            error = e.toString();
        }
        s.attach(null);
        String message = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s.isDisposed()) {
                return;
            }
            if (message == null) {
                s.onFinish();
            } else {
                s.onError(message);
            }
        });
    }
}
