package task;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import util.PhotoStorage;

/**
 * Saves what the GPUImageView shows, its filter applied, as a JPEG of the given name in the photo
 * folder, then hands the file to the listener on the UI thread.
 */
public final class FilterSaveTask extends AsyncTask<Void, Void, File> {
    public final GPUImageView view;
    public final String fileName;
    public final GPUImageView.OnPictureSavedListener listener;

    public FilterSaveTask(GPUImageView view, String fileName, GPUImageView.OnPictureSavedListener listener) {
        this.view = view;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            // capture() waits until the view's GL thread has drawn a frame and read it back.
            Bitmap bitmap = view.capture();
            File file = new File(new PhotoStorage(view.getContext()).directory, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Nothing is handed back when the capture or the write failed.
        if (file != null) {
            listener.onPictureSaved(Uri.fromFile(file));
        }
    }
}
