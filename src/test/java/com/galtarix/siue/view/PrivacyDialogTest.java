package com.galtarix.siue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galtarix.siue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1's consent rule: asked until agreed; declining stores nothing; agreeing is not asked again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private final StringBuilder answers = new StringBuilder();
    private final PrivacyDialog.OnClickBottomListener listener = new PrivacyDialog.OnClickBottomListener() {
        @Override public void onNegtiveClick() { answers.append("no "); }
        @Override public void onPositiveClick(PrivacyDialog dialog) { answers.append("yes "); }
    };

    @Test
    public void askedUntilAgreed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PrivacyDialog.showPrivacy(host, listener));
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(PrivacyDialog.showPrivacy(host, listener));
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PrivacyDialog.showPrivacy(host, listener));
        assertEquals("no yes ", answers.toString());
    }
}
