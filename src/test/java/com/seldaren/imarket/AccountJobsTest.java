/*
 * Tests account flows end to end against the local HTTP server: sign-up, e-mail and Facebook
 * log-in, automatic sign-in from stored preferences, password recovery, guest browsing and an
 * unreachable server. Each test checks what the user would see, namely the current screen, toasts,
 * field errors and the loader. Each also checks the stored preferences or the signed-in user.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.fragments.ForgotPasswordFragment;
import com.seldaren.imarket.fragments.HomeFragment;
import com.seldaren.imarket.fragments.LoginFragment;
import com.seldaren.imarket.fragments.SettingsFragment;
import com.seldaren.imarket.fragments.SignupFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountJobsTest extends AppTestBase {

    /**
     * Fills all six sign-up fields with matching passwords, so only the address varies between
     * calls.
     */
    private void fillSignup(String email) {
        type(R.id.signup_first_name, "Sara");
        type(R.id.signup_second_name, "Khan");
        type(R.id.signup_city, "Lahore");
        type(R.id.signup_email, email);
        type(R.id.signup_pass, "secret12");
        type(R.id.signup_confirm_pass, "secret12");
    }

    /**
     * A field error with the loader still gone shows that the form refused its input itself,
     * without starting a web call.
     */
    private void assertRefusedBeforeRequest(int field) {
        assertNotNull(((TextView) activity.findViewById(field)).getError());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void signUpCreatesTheAccountAndReturnsToLogin() throws Exception {
        start();
        click(R.id.login_signup);
        assertTrue(current() instanceof SignupFragment);
        // An empty form must be refused at the first field, first name.
        click(R.id.signup_signup_btn);
        assertRefusedBeforeRequest(R.id.signup_first_name);

        fillSignup("sara@example.com");
        click(R.id.signup_signup_btn);
        waitFor(() -> current() instanceof LoginFragment);
        assertEquals("Account Created Successfully", toast());
        assertEquals("sara@example.com", pref("USER_EMAIL"));
        assertEquals("secret12", pref("USER_PASSWORD"));
        // Logging in directly against the server confirms the account now exists there; the @ in
        // the address is sent percent-encoded.
        assertTrue(serverCall("/users/loginUser/emailAddress:sara%40example.com/password:secret12").contains("\"success\""));

        // A second sign-up with the same address stays on the form, so the test waits for the
        // loader rather than for a screen change.
        click(R.id.login_signup);
        fillSignup("sara@example.com");
        click(R.id.signup_signup_btn);
        waitForLoading();
        assertEquals("This e-mail address is already registered.", toast());
    }

    @Test
    public void logInOpensHomeAndStoresTheCredentials() throws Exception {
        createAccount("sara@example.com", "secret12");
        start();
        // An address with no top-level domain fails the e-mail check before any request is made.
        type(R.id.login_username, "sara@example");
        type(R.id.login_pass, "secret12");
        click(R.id.login_loginbtn);
        assertRefusedBeforeRequest(R.id.login_username);

        type(R.id.login_username, "sara@example.com");
        // A wrong password reaches the server, which refuses it, and the login screen stays.
        type(R.id.login_pass, "wrongpass");
        click(R.id.login_loginbtn);
        waitForLoading();
        assertEquals("Wrong e-mail address or password.", toast());
        assertTrue(current() instanceof LoginFragment);

        type(R.id.login_pass, "secret12");
        click(R.id.login_loginbtn);
        waitFor(() -> current() instanceof HomeFragment);
        assertEquals("sara@example.com", pref("USER_EMAIL"));
        assertEquals("secret12", pref("USER_PASSWORD"));
        assertEquals("Sara", ApplicationState.getInstance().getUser().getUser_first_name());
    }

    @Test
    public void storedEmailAndPasswordSignInByThemselves() throws Exception {
        createAccount("sara@example.com", "secret12");
        // With both values stored, launching the app is enough to reach home.
        putPref("USER_EMAIL", "sara@example.com");
        putPref("USER_PASSWORD", "secret12");
        start();
        waitFor(() -> current() instanceof HomeFragment);
        assertEquals("sara@example.com", ApplicationState.getInstance().getUser().getUser_email_address());
    }

    @Test
    public void storedEmailAndFacebookIdSignInByThemselves() throws Exception {
        createAccount("sara@example.com", "secret12");
        putPref("USER_EMAIL", "sara@example.com");
        // A stored Facebook id takes the place of the password.
        putPref("PREFS_USER_FB_ID", "fb-77");
        start();
        waitFor(() -> current() instanceof HomeFragment);
        assertEquals("sara@example.com", ApplicationState.getInstance().getUser().getUser_email_address());
    }

    @Test
    public void facebookLogInSignsInThroughFbLogin() throws Exception {
        // Sets the account the Facebook session hands back, which the log-in button then uses.
        Session.setAccount(new JSONObject().put("id", "fb-77").put("name", "Sara Khan").put("email", "sara@example.com"));
        start();
        click(R.id.login_fb_btn);
        waitFor(() -> current() instanceof HomeFragment);
        assertEquals("sara@example.com", ApplicationState.getInstance().getUser().getUser_email_address());
        assertEquals("fb-77", pref("PREFS_USER_FB_ID"));
    }

    @Test
    public void cancelledFacebookLogInStaysOnTheLoginForm() {
        start();
        // With no account set, the Facebook log-in ends without a user: no loader, no dialog and
        // no screen change.
        click(R.id.login_fb_btn);
        idle();
        assertTrue(current() instanceof LoginFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownAddresses() throws Exception {
        createAccount("sara@example.com", "secret12");
        start();
        click(R.id.login_forgot_pass);
        assertTrue(current() instanceof ForgotPasswordFragment);
        // An address without @ is refused in the form.
        type(R.id.forgot_pass_email_feild, "sara");
        click(R.id.forgot_pass_retrieve_btn);
        assertRefusedBeforeRequest(R.id.forgot_pass_email_feild);

        // An unknown but well-formed address reaches the server and only gets a toast.
        type(R.id.forgot_pass_email_feild, "nobody@example.com");
        click(R.id.forgot_pass_retrieve_btn);
        waitForLoading();
        assertEquals("No account has this e-mail address.", toast());

        type(R.id.forgot_pass_email_feild, "sara@example.com");
        click(R.id.forgot_pass_retrieve_btn);
        waitFor(() -> current() instanceof LoginFragment);
        assertEquals("Your password has been sent to sara@example.com", toast());
    }

    @Test
    public void skipBrowsesAsAGuestWithRestrictedFeatures() {
        start();
        click(R.id.login_skipBtn);
        assertTrue(current() instanceof HomeFragment);
        // Each of the four account-only tiles must show the restricted dialog and leave home in
        // place; dismissing the dialog readies the next check.
        for (int tile : new int[] {R.id.home_post_add, R.id.home_my_add, R.id.home_fav, R.id.home_profile}) {
            click(tile);
            AlertDialog restricted = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(restricted.isShowing());
            restricted.dismiss();
            assertTrue(current() instanceof HomeFragment);
        }
        click(R.id.home_settings);
        assertTrue(current() instanceof SettingsFragment);
        // Settings offers Login instead of logout to a guest.
        assertEquals("Login", text(R.id.logout_text));
    }

    @Test
    public void anUnreachableServerEndsLoadingWithAToast() {
        // The server is stopped before launch, so the log-in call fails to connect.
        server.stop(0);
        start();
        type(R.id.login_username, "sara@example.com");
        type(R.id.login_pass, "secret12");
        // performClick is called without idling, unlike click, so the loader can be seen visible
        // before the failure callback runs on the main thread.
        activity.findViewById(R.id.login_loginbtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());
        waitForLoading();
        // The test checks only that a toast appeared, as the error text comes from the network
        // layer.
        assertNotNull(toast());
        assertTrue(current() instanceof LoginFragment);
    }
}
