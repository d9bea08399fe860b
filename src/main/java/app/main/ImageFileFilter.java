/*
 * Accepts only regular files whose path ends in .bmp, .jpg or .png, in any letter case, since the
 * path is lower-cased first.
 */
package app.main;

import java.io.File;
import java.io.FileFilter;

public final class ImageFileFilter implements FileFilter
{
    @Override
    public final boolean accept(File file)
    {
        String path = file.getAbsolutePath().toLowerCase();
        return file.isFile() && (path.endsWith(".bmp") || path.endsWith(".jpg") ||
                path.endsWith(".png"));
    }
}
