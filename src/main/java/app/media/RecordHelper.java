package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import app.filter.FileHelper;

import com.garrotix.wifi.utils.Camera;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the camera's frames to a .dat in FileHelper's video folder, with a .jpg thumbnail where
 * the video list looks for it ("/video/a.dat" -> "/.videoPic/a.jpg").
 */
public final class RecordHelper {
    public final Context context;
    public boolean running = false;
    public String path;

    public RecordHelper(Context context) {
        this.context = context;
    }

    /** Starts a recording; the thumbnail is the frame on screen, if there is one yet. */
    public void start(Bitmap thumbnail) {
        path = new FileHelper(context).videoDirectory + "/" + System.currentTimeMillis() + ".dat";
        if (thumbnail != null) {
            try (FileOutputStream out = new FileOutputStream(path.replace(".dat", ".jpg").replace("/video/", "/.videoPic/"))) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        running = Camera.iCameraStartRecord(path);
    }

    public void stop() {
        Camera.iCameraStopRecord();
        running = false;
    }
}
