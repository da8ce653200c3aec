/*
 * Drives the mine tab, its chart-preference switch, the feedback screen and the about screen in
 * Robolectric, with the app's requests aimed at a StubServer on a free port. Before each test the
 * server's records are cleared and the user is logged out, so every test starts as a guest and
 * logs in itself where it needs to. Screens do their work asynchronously, so await pumps the main
 * looper until a condition holds. The assertions then read saved preferences, started intents, the
 * feedback the server recorded and the bytes of uploaded objects.
 */
package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.ui.MediaPickerActivity;
import com.galtarix.siue.R;
import com.galtarix.siue.activity.AboutUsActivity;
import com.galtarix.siue.activity.ComposingStickDetailTabActivity;
import com.galtarix.siue.activity.FeedbackCenterActivity;
import com.galtarix.siue.activity.PrivacyActivity;
import com.galtarix.siue.activity.UserInfoCollectActivity;
import com.galtarix.siue.loginAndVip.model.User;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.user.session.UserManager;
import app.feedback.SharedPrefsStore;
import stubserver.OssStore;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-30 from the mine tab: login row, chart preferences, feedback, about and policies. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The stub server's root URL. The expected image and policy URLs below are built from it.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        // a free port: other builds on this machine may hold 18080
        base = StubServer.start(0).baseUrl();
        // Set before any screen starts, so the app's requests reach this server and produce URLs
        // that begin with base.
        System.setProperty("server.base.url", base);
    }

    @Before
    public void clean() {
        // Clears the server's records, such as stored feedback, so that each test checks only what
        // it sent itself.
        StubServer.reset();
        // Logging out means each test starts as a guest. The login row and the policy list depend
        // on that.
        UserManager.getInstance().logout();
    }

    /**
     * Polls for up to 20 seconds. A timeout fails nothing here; the assertion that follows fails
     * instead.
     */
    static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Joins the text of every TextView under v, depth first, each followed by a space. Views that
     * are neither text nor groups add nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private MineFragment mineTab(AppCompatActivity host) {
        MineFragment tab = new MineFragment();
        // commitNow attaches the fragment at once, so requireView works on return. The idle then
        // runs what the view posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * Puts a user straight into UserManager without any request. The feedback test later looks up
     * records under the id "u7".
     */
    private void logIn() {
        User user = new User();
        user.setId("u7");
        user.setUsername("13800000000");
        user.setLoginType("1");
        UserManager.getInstance().setUser(user);
    }

    @Test
    public void loggedOutMineTabShowsTheLoginRowAndOpensLogin() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View tab = mineTab(host).requireView();
        assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.tvUserName)).getText().toString());
        tab.findViewById(R.id.viewUser).performClick();
        // Only the package path of the started screen is checked, not its exact class.
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().contains(".loginAndVip.ui.Login"));
    }

    @Test
    public void ziShiSwitchIsSavedAndTheNextChartUsesIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rows = mineTab(host).requireView().findViewById(R.id.rvMine);
        // The first row of the list holds the switch. Clicking it toggles the stored flag, which
        // defaults to false, so true proves the click was saved.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_switch).performClick();
        assertTrue(new SharedPrefsStore(host, "sp_name_constant").getBoolean("key_switch_zi_shi", false));

        // 23:30 is 晚子时: with the split the day pillar stays that of 2000-01-01.
        Intent chart = new Intent(host, ComposingStickDetailTabActivity.class)
                .putExtra("key_solar_calendar", "2000-01-01 23:30").putExtra("key_solar_time", "2000-01-01 23:30");
        Robolectric.buildActivity(ComposingStickDetailTabActivity.class, chart).setup();
        SharedPrefsStore saved = new SharedPrefsStore(host, "sp_name_cs_detail_data");
        // The chart screen writes its model JSON asynchronously. An empty string means it has not
        // been saved yet.
        await(() -> !saved.getString("key_composing_stick_model", "").isEmpty());
        // Noon sits well inside the first of January. With the switch on, the chart's day pillar
        // must match this one even though 23:30 is near the day's end.
        String dayGanZhi = Solar.fromYmdHms(2000, 1, 1, 12, 0, 0).getLunar().getDayInGanZhi();
        String json = saved.getString("key_composing_stick_model", "");
        // The first character is the day stem and the second the day branch. The JSON is the
        // failure message.
        assertTrue(json, json.contains("\"tianGanDay\":\"" + dayGanZhi.charAt(0)) && json.contains("\"diZhiDay\":\"" + dayGanZhi.charAt(1)));
    }

    @Test
    public void feedbackNeedsTextThenSendsTextAndImage() throws Exception {
        logIn();
        FeedbackCenterActivity screen = Robolectric.buildActivity(FeedbackCenterActivity.class).setup().get();
        RecyclerView types = screen.findViewById(R.id.rvFeedbackType);
        // Picks the third feedback type. The sent record is later expected to carry contactType 2.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Committing with no text should show a dialog with the prompt and send nothing to the
        // server.
        screen.findViewById(R.id.tvCommit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入反馈具体描述"));
        assertTrue(StubServer.feedback("u7").isEmpty());

        File img = File.createTempFile("shot", ".png");
        // Three arbitrary bytes. Only their copy in the store is checked, never their content as
        // an image.
        Files.write(img.toPath(), new byte[]{9, 8, 7});
        RecyclerView images = screen.findViewById(R.id.rvFeedBackImage);
        // Tapping the first image slot starts the media picker for a result. The next line
        // captures that request so it can be answered.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        MediaModel picked = new MediaModel();
        picked.path = img.getPath();
        picked.name = "shot.png";
        ArrayList<MediaModel> data = new ArrayList<>(List.of(picked));
        // Answers the picker as it would, with a list of MediaModel under its DATA key.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.DATA, data));
        ((EditText) screen.findViewById(R.id.etFeedBackContent)).setText("流年显示有误");
        Thread.sleep(500);  // past the commit button's 400 ms guard: app code reads the real clock
        screen.findViewById(R.id.tvCommit).performClick();
        // Waits until the server has recorded a feedback entry for "u7", which also means the
        // upload finished.
        await(() -> !StubServer.feedback("u7").isEmpty());
        Map<String, Object> sent = StubServer.feedback("u7").get(0);
        assertEquals("流年显示有误", sent.get("contactData"));
        assertEquals(2, sent.get("contactType"));
        // Only the prefix is checked, so the URL may carry anything after the object's path.
        assertTrue(String.valueOf(sent.get("imgSrc")).startsWith(base + "circleimg/u7/shot.png"));
        assertArrayEquals(new byte[]{9, 8, 7}, OssStore.object("circleimg/u7/shot.png"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensEachPolicyPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().startsWith("V2.0.3"));
        RecyclerView rows = about.findViewById(R.id.rvAboutFunc);
        // URLs expected for the first four rows in order. Null marks the row that, for a guest,
        // opens login instead of a page.
        String[] expected = {"file:///android_asset/user_agreement.html", base + "page/policy", null, base + "page/sdk"};
        for (int i = 0; i < expected.length; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(about).getNextStartedActivity();
            if (expected[i] == null) {  // 个人信息收集清单 asks a logged-out user to log in first
                assertTrue(next.getComponent().getClassName().contains(".loginAndVip.ui.Login"));
                continue;
            }
            assertEquals(expected[i], shown(next));
        }
        // logged in, the list opens and its rows show the data lists from the assets
        logIn();
        // Once logged in, the same row starts the collection-list screen rather than login.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent list = shadowOf(about).getNextStartedActivity();
        UserInfoCollectActivity lists = Robolectric.buildActivity(UserInfoCollectActivity.class, list).setup().get();
        lists.findViewById(R.id.tvUserDevice).performClick();
        assertEquals("file:///android_asset/policy_user_device_info.html", shown(shadowOf(lists).getNextStartedActivity()));
    }

    /**
     * Opens PrivacyActivity with the given intent's extras and waits until its WebView has loaded
     * something. It returns null if nothing loads within 20 seconds.
     */
    private static String shown(Intent intent) {
        WebView web = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }
}
