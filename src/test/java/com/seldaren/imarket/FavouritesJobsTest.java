/*
 * Follows a buyer's favourites list. An empty list gives a toast, then two favourites marked
 * straight at the server are listed; one is removed from its row's heart, and the other is opened,
 * called and mailed. Removing that one from the detail screen returns to an empty list. Each
 * change is checked against the server's favourites reply as well as the list.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.seldaren.imarket.fragments.AdDetailFragment;
import com.seldaren.imarket.fragments.AdFavoriteFragment;
import com.seldaren.imarket.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A tall screen keeps both favourite rows laid out as list children.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class FavouritesJobsTest extends AppTestBase {

    private ListView list() {
        // idle() first, so the adapter's latest data is laid out before the count or a child is
        // read.
        idle();
        return (ListView) activity.findViewById(R.id.ad_favorite_list);
    }

    @Test
    public void favouritesListRemovesAndOpensTheMarkedAds() throws Exception {
        String sellerId = createAccount("seller@example.com", "secret12");
        String lamp = postAd(sellerId, "1", "lamp", 1);
        String desk = postAd(sellerId, "1", "desk", 2);
        String buyerId = createAccount("buyer@example.com", "secret12");
        startSignedIn("buyer@example.com", "secret12");
        click(R.id.home_profile);
        click(R.id.view_profile_fav_btn);
        waitForLoading();
        assertEquals("No Ad Found", toast());
        activity.onBackPressed();
        idle();
        assertTrue(current() instanceof HomeFragment);

        // The favourites are marked at the server without the UI, so the list must load them when
        // it opens.
        serverCall("/ads/markFavourite/userId:" + buyerId + "/adId:" + lamp);
        serverCall("/ads/markFavourite/userId:" + buyerId + "/adId:" + desk);
        String favourites = "/ads/myFavourites/userId:" + buyerId;
        click(R.id.home_fav);
        waitFor(() -> current() instanceof AdFavoriteFragment);
        assertEquals(2, list().getCount());

        list().getChildAt(0).findViewById(R.id.ad_favorite_fav_btn_single).performClick();
        // The row leaves some time after the click, not at it, so the count is polled.
        waitFor(() -> list().getCount() == 1);
        assertFalse(serverCall(favourites).contains("lamp"));

        list().performItemClick(list().getChildAt(0), 0, 0);
        idle();
        assertTrue(current() instanceof AdDetailFragment);
        assertEquals("Desk", text(R.id.add_detail_title));
        click(R.id.add_detail_call);
        assertEquals("tel:+923001234567", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.add_detail_email);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"seller@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Unmarking from the detail screen leaves it and goes back to the favourites list, which
        // is then empty.
        click(R.id.add_detail_fav_icon);
        waitFor(() -> current() instanceof AdFavoriteFragment);
        assertEquals(0, list().getCount());
        assertFalse(serverCall(favourites).contains("desk"));
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }
}
