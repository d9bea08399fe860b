package util;

import android.content.Context;

import java.io.File;

/**
 * The folder that photos are saved in and listed from. Creating one makes the folder if it is
 * missing.
 */
public final class PhotoStorage {
    public final File directory;

    public PhotoStorage(Context context) {
        File base = context.getExternalFilesDir(null);
        directory = new File(base != null ? base : context.getFilesDir(), "photo");
        directory.mkdirs();
    }
}
