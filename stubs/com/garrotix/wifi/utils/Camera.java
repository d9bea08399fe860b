// Stand-in for the WiFi camera's device library (com.garrotix.wifi.utils.Camera): a plain device
// that makes its own frames (a bar moving over a gradient) on a thread of its own, hands them to
// nativeListener through a CameraHandler, and records and reads back files in a format of its own.
// .dat format: "WCAM", then per frame: long time (ms since start), int length, JPEG bytes.
package com.garrotix.wifi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

public class Camera {
    public interface NativeListener {
        void IWiFiRecvBmp(int resolution, int retain, Bitmap bmp);
        void IWiFiConState(int state);
        void IWiFiSnapState(int state);
        void ICameraType(int type);
    }

    private static final byte[] MAGIC = {'W', 'C', 'A', 'M'};
    private static final int WIDTH = 320, HEIGHT = 240;
    public static NativeListener nativeListener;
    /** Width of the frames the device makes, and the frames it holds back (none). */
    public static int resolution = WIDTH;
    public static int iretain = 0;
    static CameraHandler handler;
    private static volatile Thread frameThread;
    private static DataOutputStream record;
    private static long recordStart;
    private static RandomAccessFile playFile;
    private static final ArrayList<long[]> playIndex = new ArrayList<>(); // {offset, time ms}
    private static int playNext;
    private static long frameTime;

    /** Must run on the thread whose looper delivers the frames (the main thread). */
    public static void iCameraInit() {
        iCameraDisconnect();
        handler = new CameraHandler();
    }

    public static void iCameraDeinit() {
        iCameraDisconnect();
        iCameraStopRecord();
        iCameraCloseFile();
    }

    /** Sets the listener and starts the device's frame stream. */
    public static synchronized void iCameraConnect(NativeListener listener) {
        nativeListener = listener;
        if (frameThread != null) return;
        Thread thread = new Thread(Camera::stream, "camera-frames");
        frameThread = thread;
        thread.start();
    }

    /** Stops the frame stream and clears the listener. */
    public static void iCameraDisconnect() {
        Thread thread;
        synchronized (Camera.class) {
            nativeListener = null;
            thread = frameThread;
            frameThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static void stream() {
        Paint paint = new Paint();
        int step = 0;
        while (frameThread == Thread.currentThread()) {
            Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            int hue = (step * 4) % 360;
            paint.setShader(new LinearGradient(0, 0, WIDTH, HEIGHT,
                    Color.HSVToColor(new float[]{hue, 0.8f, 0.9f}),
                    Color.HSVToColor(new float[]{(hue + 120) % 360, 0.8f, 0.5f}), Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            int x = (step * 8) % WIDTH;
            canvas.drawRect(x, 0, x + 24, HEIGHT, paint);
            step++;
            writeFrame(bmp);
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            msg.obj = bmp;
            handler.sendMessage(msg);
            try {
                Thread.sleep(66L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The device snaps a photo of its own and reports it as snap state 1 (CameraHandler kind 2). */
    public void onAutoPhotoClick(boolean mirror, int index) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 2;
        msg.obj = 1;
        handler.sendMessage(msg);
    }

    /** Starts writing the frames the device makes to path; false if the file can't be made. */
    public static synchronized boolean iCameraStartRecord(String path) {
        iCameraStopRecord();
        try {
            record = new DataOutputStream(new FileOutputStream(path));
            record.write(MAGIC);
            recordStart = System.currentTimeMillis();
            return true;
        } catch (IOException e) {
            record = null;
            return false;
        }
    }

    public static synchronized void iCameraStopRecord() {
        if (record == null) return;
        try {
            record.close();
        } catch (IOException ignored) {
        }
        record = null;
    }

    private static synchronized void writeFrame(Bitmap bmp) {
        if (record == null) return;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        try {
            record.writeLong(System.currentTimeMillis() - recordStart);
            record.writeInt(jpeg.size());
            jpeg.writeTo(record);
        } catch (IOException e) {
            iCameraStopRecord();
        }
    }

    /** Opens a recorded .dat for reading; 0 on success, -1 if it can't be read. */
    public static synchronized int iCameraOpenFile(String path) {
        iCameraCloseFile();
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] magic = new byte[4];
            file.readFully(magic);
            if (!Arrays.equals(magic, MAGIC)) throw new IOException("not a recording: " + path);
            long pos = 4;
            while (pos + 12 <= file.length()) {
                file.seek(pos);
                long time = file.readLong();
                int len = file.readInt();
                if (len < 0 || pos + 12 + len > file.length()) break;
                playIndex.add(new long[]{pos, time});
                pos += 12 + len;
            }
            playFile = file;
            playNext = 0;
            return 0;
        } catch (IOException e) {
            playIndex.clear();
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
            return -1;
        }
    }

    /** Length of the open file in seconds. */
    public static synchronized double iCameraGetTotalTime() {
        return playIndex.isEmpty() ? 0 : playIndex.get(playIndex.size() - 1)[1] / 1000.0;
    }

    public static synchronized int iCameraGetTotalFrame() {
        return playIndex.size();
    }

    /**
     * Frame read for playback: the next frame of the open file, or null at its end or once the file
     * is closed; its time (ms from the start) is then in iCameraGetFrameTime().
     */
    public static synchronized Bitmap iCameraReadFrame() {
        if (playFile == null || playNext >= playIndex.size()) return null;
        try {
            long[] entry = playIndex.get(playNext++);
            playFile.seek(entry[0] + 8);
            byte[] data = new byte[playFile.readInt()];
            playFile.readFully(data);
            frameTime = entry[1];
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized long iCameraGetFrameTime() {
        return frameTime;
    }

    public static synchronized void iCameraCloseFile() {
        if (playFile != null) {
            try {
                playFile.close();
            } catch (IOException ignored) {
            }
        }
        playFile = null;
        playIndex.clear();
        playNext = 0;
    }
}
