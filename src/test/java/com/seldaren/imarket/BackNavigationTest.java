/*
 * Walks a signed-in user through every screen that has a back button and checks that both the
 * title bar's left button and the system back key return to the screen that opened it. The
 * accounts, ads and favourite seeded first give the lists rows to tap. assertBackReturns does the
 * two round trips for one screen, while go moves forward and waits for the target screen so that
 * the next check starts from there. Each step relies on the screen left by the step before it, so
 * the calls must stay in this order.
 */
package com.seldaren.imarket;

import android.widget.ListView;

import com.seldaren.imarket.fragments.AdDetailFragment;
import com.seldaren.imarket.fragments.AdFavoriteFragment;
import com.seldaren.imarket.fragments.AdListingFragment;
import com.seldaren.imarket.fragments.CategoryFragment;
import com.seldaren.imarket.fragments.HomeFragment;
import com.seldaren.imarket.fragments.MyAdsFragment;
import com.seldaren.imarket.fragments.SettingsFragment;
import com.seldaren.imarket.fragments.ViewProfileFragment;

import org.junit.Test;

public class BackNavigationTest extends AppTestBase {

    /** Opens a screen from the one shown, leaves it by the title bar's back button, then by the back key. */
    private void assertBackReturns(Runnable open) {
        // The class is read before anything opens, and both rounds compare against it, so this
        // helper must be called while the parent screen is showing.
        Class<?> previous = current().getClass();
        // The first round leaves by the title bar and the second by the back key; the opener runs
        // again in each round because the first round has already come back.
        for (boolean titleBar : new boolean[] {true, false}) {
            open.run();
            // Waiting for any change of class, not for one named class, lets one helper serve
            // every screen.
            waitFor(() -> current().getClass() != previous);
            if (titleBar) {
                click(R.id.btnLeft);
            } else {
                activity.onBackPressed();
            }
            waitFor(() -> current().getClass() == previous);
        }
    }

    private Runnable tap(int id) {
        return () -> click(id);
    }

    private Runnable firstRow(int list) {
        return () -> {
            // idle() lets the list lay out its rows first; a ListView with no child views yet
            // would give null from getChildAt(0).
            idle();
            ListView rows = (ListView) activity.findViewById(list);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
        };
    }

    private void go(Runnable open, Class<?> screen) {
        open.run();
        waitFor(() -> screen.isInstance(current()));
    }

    @Test
    public void everyScreenWithABackButtonReturnsToThePreviousOne() throws Exception {
        // The signed-in user owns one ad and marks the other user's ad as a favourite, so My Ads
        // and Favourites each have a row to open.
        String me = createAccount("sara@example.com", "secret12");
        String other = createAccount("omar@example.com", "secret12");
        postAd(me, "1", "mine", 1);
        String theirs = postAd(other, "1", "theirs", 1);
        serverCall("/ads/markFavourite/userId:" + me + "/adId:" + theirs);
        start();
        // Signup and forgot-password are checked from the login screen before signing in.
        assertBackReturns(tap(R.id.login_signup));
        assertBackReturns(tap(R.id.login_forgot_pass));
        go(() -> {
            type(R.id.login_username, "sara@example.com");
            type(R.id.login_pass, "secret12");
            click(R.id.login_loginbtn);
        }, HomeFragment.class);

        assertBackReturns(tap(R.id.home_ad_listing));
        go(tap(R.id.home_ad_listing), CategoryFragment.class);
        assertBackReturns(tap(R.id.category_general));
        go(tap(R.id.category_general), AdListingFragment.class);
        assertBackReturns(firstRow(R.id.ad_listing_list));
        go(activity::onBackPressed, CategoryFragment.class);
        go(activity::onBackPressed, HomeFragment.class);

        assertBackReturns(tap(R.id.home_post_add));
        assertBackReturns(tap(R.id.home_my_add));
        go(tap(R.id.home_my_add), MyAdsFragment.class);
        assertBackReturns(firstRow(R.id.my_ads_list));
        go(firstRow(R.id.my_ads_list), AdDetailFragment.class);
        // On the user's own ad, btnRightEdit opens the edit screen, which must also lead back.
        assertBackReturns(tap(R.id.btnRightEdit));
        go(activity::onBackPressed, MyAdsFragment.class);
        go(activity::onBackPressed, HomeFragment.class);

        assertBackReturns(tap(R.id.home_fav));
        go(tap(R.id.home_fav), AdFavoriteFragment.class);
        assertBackReturns(firstRow(R.id.ad_favorite_list));
        go(activity::onBackPressed, HomeFragment.class);

        assertBackReturns(tap(R.id.home_profile));
        go(tap(R.id.home_profile), ViewProfileFragment.class);
        assertBackReturns(tap(R.id.btnRightEdit));
        go(activity::onBackPressed, HomeFragment.class);

        assertBackReturns(tap(R.id.home_settings));
        go(tap(R.id.home_settings), SettingsFragment.class);
        assertBackReturns(tap(R.id.settings_about_lay));
        go(activity::onBackPressed, HomeFragment.class);
    }
}
