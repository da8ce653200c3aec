/*
 * Runs the app's version check and the OSS uploader against StubServer on port 18080. The server's
 * answer is set with setUpdate before each check. check waits for the callback's code and returns
 * the activity the app then started, or null when it started none. The upload test reads the
 * returned URL and the stored bytes back from OssStore.
 */
package app.mine;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galtarix.siue.util.CheckVersionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.oss.client.upload.callback.OssUploader;
import app.oss.client.upload.callback.UploadCallback;
import kotlin.Unit;
import stubserver.OssStore;
import stubserver.StubServer;
import update.UpdateAppActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the server stand-in, and the image store stand-in behind OssUploader. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Before
    public void server() {
        // Runs before every test. reset then clears any update or objects a previous test left
        // behind.
        StubServer.start(18080);
        StubServer.reset();
    }

    static void await(Object[] box) {
        for (long end = System.currentTimeMillis() + 20000; box[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent check() {
        Object[] code = new Object[1];
        // A Kotlin callback must return Unit, so the lambda stores the code and returns
        // Unit.INSTANCE.
        CheckVersionUtils.INSTANCE.checkAppVersion(c -> { code[0] = c; return Unit.INSTANCE; });
        await(code);
        // Idles once more after the code arrives, so work posted after the callback, such as
        // starting the dialog, has run.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameVersionNone() {
        // The test treats the 1 as a forced update: the dialog must have no cancel button.
        StubServer.setUpdate("2.1.0", 1);
        Intent shown = check();
        assertEquals(UpdateAppActivity.class.getName(), shown.getComponent().getClassName());
        UpdateAppActivity dialog = Robolectric.buildActivity(UpdateAppActivity.class, shown).setup().get();
        assertEquals("版本更新", ((TextView) dialog.findViewById(UpdateAppActivity.R_TITLE)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(UpdateAppActivity.R_CONTENT)).getText().toString().contains("2.1.0"));
        assertNull("a forced update can't be put off", dialog.findViewById(UpdateAppActivity.R_CANCEL));

        StubServer.setUpdate("2.0.3", 0);
        // With the server offering 2.0.3, the app's own version, the check starts no activity.
        assertNull(check());
    }

    @Test
    public void imageUploadLandsInTheLocalStore() throws Exception {
        File img = File.createTempFile("feedback", ".png");
        Files.write(img.toPath(), new byte[]{1, 2, 3, 4});
        Object[] url = new Object[1];
        // Both callbacks fill the box, so the wait ends either way, and a failure's message shows
        // in the assertion.
        OssUploader.getInstance().upload("u1/a.png", img.getPath(), new UploadCallback() {
            @Override public void onSuccess(String u) { url[0] = u; }
            @Override public void onFailure(String msg) { url[0] = "failed: " + msg; }
        });
        await(url);
        // The URL is the server's circleimg/ prefix plus the upload key. Anything after it is
        // allowed.
        assertTrue(String.valueOf(url[0]), String.valueOf(url[0]).startsWith("http://127.0.0.1:18080/circleimg/u1/a.png"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, OssStore.object("circleimg/u1/a.png"));
    }
}
