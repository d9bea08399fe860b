package app.camera;

import android.content.Context;

import app.device.CameraHolder;

/** The one place the live view keeps its device camera; empty until the live view opens one. */
public final class CameraManager {
    private static CameraManager instance;
    public final Context context;
    public CameraHolder cameraHolder;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        return instance;
    }
}
