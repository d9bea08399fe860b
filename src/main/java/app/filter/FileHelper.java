package app.filter;

import android.content.Context;

import java.io.File;

/**
 * The folders of recorded videos: videos go under videoDirectory, and the thumbnail of
 * "/x/video/a.dat" is "/x/.videoPic/a.jpg". Creating one makes both folders if they are missing.
 */
public final class FileHelper {
    public final File videoDirectory;
    public final File thumbnailDirectory;

    public FileHelper(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        videoDirectory = new File(base, "video");
        thumbnailDirectory = new File(base, ".videoPic");
        videoDirectory.mkdirs();
        thumbnailDirectory.mkdirs();
    }
}
