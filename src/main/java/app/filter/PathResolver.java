/*
 * Returns the MediaStore DATA column value, a file path, from the first row a content Uri query
 * yields, or null when there is no row.
 */
package app.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class PathResolver {
    public static PathResolver instance;
    public final Context context;

    public PathResolver(Context context) {
        this.context = context;
    }

    public static String getRealPathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor or an empty result falls through to return null. If the column is
            // absent, getColumnIndexOrThrow throws.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }
        } finally {
            // The cursor is closed on every path, including the early return and exceptions.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
