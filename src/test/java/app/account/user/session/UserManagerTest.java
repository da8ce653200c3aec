/*
 * Robolectric tests of the session that UserManager stores. restart clears the private static
 * instance field by reflection, so getInstance builds a new manager from what the earlier one
 * saved. This separates stored state from in-memory state while the tests walk through login,
 * reload, VIP downgrade, logout and a partial update.
 */
package app.account.user.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.galtarix.siue.loginAndVip.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** A fresh process: the singleton is rebuilt from the stored preferences. */
    private static UserManager restart() throws Exception {
        Field f = UserManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Nulling the field makes the next getInstance rebuild the manager, as a process restart
        // would.
        f.set(null, null);
        return UserManager.getInstance();
    }

    @Test
    public void loginSurvivesReloadAndLogoutClearsIt() throws Exception {
        UserManager um = restart();
        // The session starts logged out, with an empty id rather than null.
        assertFalse(um.isLoggedIn());
        assertEquals("", um.getUserId());

        User user = new User();
        user.setId("42");
        user.setUsername("alice");
        user.setVip(1);
        um.setUser(user);

        // After the restart, the user set before it must come back from storage, VIP flag
        // included.
        um = restart();
        assertTrue(um.isLoggedIn());
        assertTrue(um.isVip());
        assertEquals("42", um.getUserId());
        assertEquals("alice", um.getUser().getUsername());

        um.downgradeVip();
        um = restart();
        assertTrue(um.isLoggedIn());
        assertFalse(um.isVip());

        um.logout();
        assertFalse(um.isLoggedIn());
        // After logout, neither reloadUser nor a restart may bring the user back.
        um.reloadUser();
        assertFalse(um.isLoggedIn());
        assertFalse(restart().isVip());
        assertEquals("", UserManager.getInstance().getUserId());
    }

    @Test
    public void updateKeepsTheStoredPasswordWhenTheAnswerHasNone() throws Exception {
        UserManager um = restart();
        User user = new User();
        user.setUserId("7");
        user.setPassword("md5");
        um.setUser(user);
        User fresh = new User();
        fresh.setUserId("7");
        fresh.setVip(1);
        // The update carries no password. After the restart, the stored password must still be
        // there and the new VIP flag must be saved.
        um.updateUser(fresh);
        um = restart();
        assertEquals("md5", um.getUser().getPassword());
        assertTrue(um.isVip());
    }
}
