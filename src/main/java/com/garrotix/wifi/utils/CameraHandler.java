/*
 * Routes each message to Camera.nativeListener by its arg1 code: 0 delivers a Bitmap frame with
 * Camera.resolution and Camera.iretain, 1 the connection state, 2 the snap state and 3 the camera
 * type, each taken from message.obj. The listener calls run on the thread of this handler's
 * looper.
 */
package com.garrotix.wifi.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public final class CameraHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int kind = message.arg1;
        // Codes outside 0 to 3 are dropped, and so is any message that arrives while no listener
        // is set.
        switch (kind) {
            case 0:
                if (Camera.nativeListener != null) {
                    Camera.nativeListener.IWiFiRecvBmp(Camera.resolution, Camera.iretain, (Bitmap) message.obj);
                }
                break;
            case 1:
                if (Camera.nativeListener != null) {
                    Camera.nativeListener.IWiFiConState((Integer) message.obj);
                }
                break;
            case 2:
                if (Camera.nativeListener != null) {
                    Camera.nativeListener.IWiFiSnapState((Integer) message.obj);
                }
                break;
            case 3:
                if (Camera.nativeListener != null) {
                    Camera.nativeListener.ICameraType((Integer) message.obj);
                }
                break;
        }
    }
}
