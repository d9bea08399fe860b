package app.main;

import com.garrotix.wifi.wificam.activity.PhotoListActivity;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts regular files ending in .bmp, .jpg or .png. Directories are rejected.
 */
public final class ImageFileFilter implements FileFilter
{
    @Override
    public final boolean accept(File file)
    {
        int position = PhotoListActivity.DEFAULT_POSITION;
        // Lower-casing first means ".JPG" and ".Png" match too.
        String temp = file.getAbsolutePath().toLowerCase();
        return file.isFile() && (temp.endsWith(".bmp") || temp.endsWith(".jpg") ||
                temp.endsWith(".png"));
    }
}
