/*
 * Exercises the profile screens through the running app: showing a signed-in user's details,
 * refusing bad input, and saving a cover picture, an email and a password. A second test edits as
 * a Facebook user, whose password fields are hidden. Saved changes are checked on the profile view
 * and in the stored settings; the new password is also checked by logging in against the server.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaren.imarket.fragments.EditProfileFragment;
import com.seldaren.imarket.fragments.HomeFragment;
import com.seldaren.imarket.fragments.ViewProfileFragment;

import org.junit.Test;

public class ProfileJobsTest extends AppTestBase {

    /**
     * Types one bad value and saves. The field must show an error, the loader must stay hidden and
     * the edit screen must stay current. The old text is typed back afterwards, so the next check
     * starts from a form where only its own field fails.
     */
    private void assertRefused(int field, String value) {
        String before = text(field);
        type(field, value);
        click(R.id.btnRight);
        assertNotNull(((TextView) activity.findViewById(field)).getError());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertTrue(current() instanceof EditProfileFragment);
        type(field, before);
    }

    @Test
    public void profileShowsAndSavesTheUsersDetails() throws Exception {
        createAccount("sara@example.com", "secret12");
        startSignedIn("sara@example.com", "secret12");
        click(R.id.home_profile);
        assertEquals("Sara Khan", text(R.id.profile_user_name));
        assertEquals("sara@example.com", text(R.id.profile_user_email));
        assertEquals("Lahore", text(R.id.profile_user_city));

        click(R.id.btnRightEdit);
        assertEquals("Sara", text(R.id.edit_first_name));
        assertEquals("Khan", text(R.id.edit_last_name));
        assertEquals("Lahore", text(R.id.edit_profile_city));
        assertRefused(R.id.edit_last_name, "");
        // A single space counts as empty for the city.
        assertRefused(R.id.edit_profile_city, " ");
        assertRefused(R.id.edit_profile__email, "sara@");
        assertRefused(R.id.edit_profile__pass, "short");
        // A valid password is set first, so the save gets as far as comparing it with the
        // confirmation; it is emptied again afterwards.
        type(R.id.edit_profile__pass, "newpass99");
        assertRefused(R.id.edit_profile_confirm_pass, "other999");
        // With the password empty, the next save keeps the old one, which is why the stored
        // password is still secret12 after it.
        type(R.id.edit_profile__pass, "");

        pick(R.id.edit_profile_cover_btn, pictureFile(50));
        ImageView cover = (ImageView) activity.findViewById(R.id.edit_profile_cover_img);
        assertNotNull(cover.getDrawable());

        type(R.id.edit_profile_city, "Karachi");
        type(R.id.edit_profile__email, "sara.k@example.com");
        click(R.id.btnRight);
        waitFor(() -> current() instanceof ViewProfileFragment);
        assertEquals("Karachi", text(R.id.profile_user_city));
        assertEquals("sara.k@example.com", text(R.id.profile_user_email));
        assertEquals("sara.k@example.com", pref("USER_EMAIL"));
        assertEquals("secret12", pref("USER_PASSWORD"));

        click(R.id.btnRightEdit);
        type(R.id.edit_profile__pass, "newpass99");
        type(R.id.edit_profile_confirm_pass, "newpass99");
        click(R.id.btnRight);
        waitFor(() -> current() instanceof ViewProfileFragment);
        assertEquals("newpass99", pref("USER_PASSWORD"));
        // %40 is the encoded @; a success reply shows the server accepts the new password.
        assertTrue(serverCall("/users/loginUser/emailAddress:sara.k%40example.com/password:newpass99").contains("\"success\""));
    }

    @Test
    public void aFacebookUserEditsTheProfileWithoutPasswordFields() throws Exception {
        // Putting these two settings and calling start, with no startSignedIn, brings the app
        // straight to home as a Facebook user.
        putPref("USER_EMAIL", "sara@example.com");
        putPref("PREFS_USER_FB_ID", "fb-77");
        start();
        waitFor(() -> current() instanceof HomeFragment);
        click(R.id.home_profile);
        click(R.id.btnRightEdit);
        assertEquals(View.GONE, activity.findViewById(R.id.edit_profile__pass).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_profile_confirm_pass).getVisibility());
        type(R.id.edit_first_name, "Sara");
        type(R.id.edit_last_name, "Khan");
        type(R.id.edit_profile_city, "Quetta");
        click(R.id.btnRight);
        waitFor(() -> current() instanceof ViewProfileFragment);
        assertEquals("Sara Khan", text(R.id.profile_user_name));
        assertEquals("Quetta", text(R.id.profile_user_city));
    }
}
