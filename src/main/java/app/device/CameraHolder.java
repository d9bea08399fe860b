package app.device;

/** Holds the device camera that CameraManager hands out. */
public final class CameraHolder {
    public final Object camera;

    public CameraHolder(Object camera) {
        this.camera = camera;
    }
}
