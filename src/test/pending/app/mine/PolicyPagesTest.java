package app.mine;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galtarix.siue.R;
import com.galtarix.siue.activity.PrivacyActivity;
import com.galtarix.siue.activity.UserInfoCollectActivity;
import com.galtarix.siue.loginAndVip.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.user.session.UserManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Policy pages: the privacy policy and the SDK list from the server setting's address, the data lists from the assets. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {
    private String shown(Intent intent) {
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        for (long end = System.currentTimeMillis() + 20000; shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyPagesComeFromTheServerSettingAndTheAssets() {
        StubServer.start(18080);
        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        assertEquals("http://127.0.0.1:18080/page/policy", shown(privacy.putExtra("type", 0)));
        assertEquals("http://127.0.0.1:18080/page/sdk", shown(privacy.putExtra("type", 3)));

        User user = new User();
        user.setId("u9");
        UserManager.getInstance().setUser(user);
        UserInfoCollectActivity list = Robolectric.buildActivity(UserInfoCollectActivity.class).setup().get();
        list.findViewById(R.id.tvUserDevice).performClick();
        assertEquals("file:///android_asset/policy_user_device_info.html", shown(shadowOf(list).getNextStartedActivity()));
    }
}
