package app.device;

import com.garrotix.wifi.utils.Camera;

/** Holds the device camera that CameraManager hands out. */
public final class CameraHolder {
    public final Camera camera;

    public CameraHolder(Camera camera) {
        this.camera = camera;
    }
}
