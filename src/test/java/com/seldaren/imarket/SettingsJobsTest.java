/*
 * Walks the settings screen for a signed-in user and for a guest: the about page, the store and
 * share intents, and logging out, first cancelled and then confirmed. A confirmed logout must
 * clear the stored email and password, close the Facebook session and reset the user id to "0".
 * For a guest, the row reads Login and leads to the login form with no dialog.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.fragments.AboutUsFragment;
import com.seldaren.imarket.fragments.LoginFragment;
import com.seldaren.imarket.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsJobsTest extends AppTestBase {

    @Test
    public void settingsShowAboutRateShareAndLogOut() throws Exception {
        createAccount("sara@example.com", "secret12");
        startSignedIn("sara@example.com", "secret12");
        click(R.id.home_settings);
        assertEquals("Logout", text(R.id.logout_text));

        click(R.id.settings_about_lay);
        assertTrue(current() instanceof AboutUsFragment);
        // The about text sits in the first child of the first row of articleList.
        TextView article = (TextView) ((LinearLayout) ((LinearLayout) activity.findViewById(R.id.articleList)).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.about_us_text), article.getText().toString());
        activity.onBackPressed();
        idle();

        click(R.id.settings_rate_lay);
        // getNextStartedActivity hands back the intent just started and removes it, so each click
        // is checked against its own intent.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.seldaren.imarket", store.getDataString());
        click(R.id.settings_tell_friend_lay);
        // The share intent comes wrapped in a chooser, so the text is read from the inner intent
        // held in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.seldaren.imarket", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.settings_logout_lay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(current() instanceof SettingsFragment);
        click(R.id.settings_logout_lay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(current() instanceof LoginFragment);
        assertNull(pref("USER_EMAIL"));
        assertNull(pref("USER_PASSWORD"));
        assertTrue(Session.getActiveSession().isClosed());
        assertEquals("0", ApplicationState.getInstance().getUser().getId());
        // After a short wait and another idle, the screen must still be the login form, so nothing
        // that runs later may take the user elsewhere.
        Thread.sleep(300);
        idle();
        assertTrue(current() instanceof LoginFragment);
    }

    @Test
    public void aGuestsLoginRowGoesStraightToTheLoginForm() {
        start();
        click(R.id.login_skipBtn);
        click(R.id.home_settings);
        assertEquals("Login", text(R.id.logout_text));
        click(R.id.settings_logout_lay);
        assertTrue(current() instanceof LoginFragment);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(MainActivity.isSkiped);
    }
}
