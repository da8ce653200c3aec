package app.feedback;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import com.galtarix.siue.App;

/**
 * Turns the torch of the first camera on or off through the platform's CameraManager, then runs
 * the caller's callback on the main thread.
 */
public class FlashlightController {
    private static final FlashlightController INSTANCE = new FlashlightController();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FlashlightController getInstance() {
        return INSTANCE;
    }

    /** The callback runs only when the torch took the new state; a device without one changes nothing. */
    public void setTorchAsync(boolean on, Runnable done) {
        CameraManager manager = (CameraManager) App.getInstance().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) return;
            manager.setTorchMode(ids[0], on);
            mainHandler.post(done);
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
