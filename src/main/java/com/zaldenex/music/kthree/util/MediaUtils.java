package com.zaldenex.music.kthree.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

public class MediaUtils {

    /**
     * Tells the media store of a new file, so that other apps find it.
     */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Removes the media store's row of a file.
     */
    public static void deleteAudio(Context context, String path) {
        if (path == null) {
            return;
        }
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + "=?", new String[]{path});
    }
}
