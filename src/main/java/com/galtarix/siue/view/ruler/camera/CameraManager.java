/*
 * Holds one manager for the whole process: init creates it, and get returns it, or null until init
 * has run. openDriver opens the default camera on first use. It then attaches the preview to the
 * given surface, rotates it by 90 degrees and starts it. stopPreview and closeDriver undo these
 * steps. After closeDriver, a later openDriver opens the camera again.
 */
package com.galtarix.siue.view.ruler.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The protractor's camera: opens the back camera and shows its preview on the given surface. */
public final class CameraManager {
    private static CameraManager cameraManager;
    private Camera camera;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) cameraManager = new CameraManager();
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) throw new IOException("no camera");
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        camera.startPreview();
        previewing = true;
    }

    public void stopPreview() {
        if (camera != null && previewing) camera.stopPreview();
        previewing = false;
    }

    public void closeDriver() {
        if (camera != null) camera.release();
        camera = null;
    }
}
