// Small stand-in for the RxFFmpeg library's RxFFmpegCommandList, written from the project's
// callers, with only the members the project calls.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>();

    /** Starts with "ffmpeg -y", so an existing output file is overwritten. */
    public RxFFmpegCommandList() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
