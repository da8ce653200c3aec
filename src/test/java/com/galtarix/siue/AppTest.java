/*
 * Checks that the application Robolectric creates is the same App instance that App,
 * NewBallsInfoFetcher and the YKF utilities all hold. It also checks that the LitePal database
 * opens and that the channel string resource exists.
 */
package com.galtarix.siue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import app.core.common.util.NewBallsInfoFetcher;

import com.moor.imkf.utils.YKFUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void onCreateRunsEveryInit() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, NewBallsInfoFetcher.getApplication());
        assertNotNull(LitePal.getDatabase());
        assertSame(app, YKFUtils.getInstance().getApplication());
        assertNotNull(app.getString(R.string.channel));
    }
}
