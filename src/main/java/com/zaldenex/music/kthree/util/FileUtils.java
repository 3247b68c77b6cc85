package com.zaldenex.music.kthree.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    private static final Random random = new Random();

    /**
     * A name for a new file: the time to the millisecond and a random suffix, without extension.
     */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + "_" + (1000 + random.nextInt(9000));
    }

    /**
     * Deletes the file if there is one at path; a null or empty path does nothing.
     */
    public static boolean delFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
