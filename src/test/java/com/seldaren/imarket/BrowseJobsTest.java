/*
 * Checks what a user sees while browsing: a category's list, each ad's row and detail screen, the
 * favourite hearts, and the call and mail actions, for a buyer, for the ad's own seller and for a
 * guest. Each test seeds accounts and ads first and then drives the app's views. It waits on
 * visibility, selection or drawables because pictures and replies arrive after the tap. Favourites
 * are checked both on screen and by asking the server for the buyer's favourites.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaren.imarket.dialog.PicturePreviewDialog;
import com.seldaren.imarket.fragments.AdListingFragment;
import com.seldaren.imarket.fragments.CategoryAdDetailFragment;
import com.seldaren.imarket.fragments.CategoryFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen keeps every seeded row laid out, since a ListView only has child views for visible
 * rows and row(n) reads children by position.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class BrowseJobsTest extends AppTestBase {

    /**
     * Set by seller(); every test calls it before posting ads under this id.
     */
    private String sellerId;

    private void seller() throws Exception {
        sellerId = createAccount("seller@example.com", "secret12");
    }

    private void openCategory(int tile) {
        click(R.id.home_ad_listing);
        assertTrue(current() instanceof CategoryFragment);
        click(tile);
        waitFor(() -> current() instanceof AdListingFragment);
    }

    private View row(int position) {
        ListView list = (ListView) activity.findViewById(R.id.ad_listing_list);
        // idle() runs before reading so pending layout of the rows is done; the child index
        // matches the adapter position only while the list is scrolled to the top.
        idle();
        return list.getChildAt(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the bar to end, then checks that every picture came from the server. */
    private void assertPicturesLoaded(View parent, int bar, int... pictures) {
        // The progress bar going GONE is awaited first; then each listed ImageView is polled, one
        // after another, until its drawable is set.
        waitFor(() -> parent.findViewById(bar).getVisibility() == View.GONE);
        for (int picture : pictures) {
            waitFor(() -> ((ImageView) parent.findViewById(picture)).getDrawable() != null);
        }
    }

    private void openRow(int position) {
        ListView list = (ListView) activity.findViewById(R.id.ad_listing_list);
        // performItemClick takes the row view, its position and an id, and the position is passed
        // again as the id.
        list.performItemClick(row(position), position, position);
        idle();
        assertTrue(current() instanceof CategoryAdDetailFragment);
    }

    @Test
    public void browsingListsACategorysAdsWithTheirPictures() throws Exception {
        seller();
        // The three ads differ in their last argument, 1, 2 and 3, and rows 0 to 2 are then
        // checked against the single, double and triple layouts in that order.
        postAd(sellerId, "2", "phone one", 1);
        postAd(sellerId, "2", "phone two", 2);
        postAd(sellerId, "2", "phone three", 3);
        createAccount("buyer@example.com", "secret12");
        startSignedIn("buyer@example.com", "secret12");

        click(R.id.home_ad_listing);
        // No ad was posted under books, so the app shows a toast and stays on the category screen.
        click(R.id.category_books);
        waitForLoading();
        assertEquals("No Ad Found", toast());
        assertTrue(current() instanceof CategoryFragment);

        click(R.id.category_mobile);
        waitFor(() -> current() instanceof AdListingFragment);
        // Category "2" opens under the Mobiles title, with the title bar painted in that
        // category's colour.
        assertEquals("Mobiles", text(R.id.txtTitle));
        assertEquals(activity.getResources().getColor(R.color.category_mobile),
                ((ColorDrawable) activity.getTitleBar().getBackground()).getColor());

        View single = row(0);
        // The ad was posted as "phone one" and the row shows it word by word capitalised.
        assertEquals("Phone One", text(single, R.id.ad_listing_title_single));
        assertEquals("Lahore", text(single, R.id.ad_listing_loc_single));
        assertEquals("$250", text(single, R.id.ad_listing_price_holder_single));
        assertEquals("Like new phone one", text(single, R.id.ad_listing_ad_des_single));
        assertPicturesLoaded(single, R.id.ad_listing_progress_bar_single, R.id.ad_image_single);

        View pair = row(1);
        // A two-picture row shows the double layout and hides the single one.
        assertEquals(View.VISIBLE, pair.findViewById(R.id.ad_listing_double_pic_lay).getVisibility());
        assertEquals(View.GONE, pair.findViewById(R.id.ad_listing_single_pic_lay).getVisibility());
        assertEquals("Phone Two", text(pair, R.id.ad_listing_title_double));
        assertPicturesLoaded(pair, R.id.ad_listing_progress_bar_double, R.id.ad_image_double_first, R.id.ad_image_double_second);

        View triple = row(2);
        assertEquals("$250", text(triple, R.id.ad_listing_price_holder_triple));
        assertPicturesLoaded(triple, R.id.ad_listing_progress_bar_triple,
                R.id.ad_image_triple_first, R.id.ad_image_triple_second, R.id.ad_image_triple_third);
    }

    @Test
    public void adDetailShowsTheAdAndReachesItsSeller() throws Exception {
        seller();
        postAd(sellerId, "1", "garden chair", 3);
        createAccount("buyer@example.com", "secret12");
        startSignedIn("buyer@example.com", "secret12");
        openCategory(R.id.category_general);
        openRow(0);

        assertEquals("Garden Chair", text(R.id.add_detail_title));
        assertEquals("$250", text(R.id.add_detail_price_holder));
        // The detail screen shows the city as "lahore", in lower case, where the listing row
        // showed "Lahore".
        assertEquals("lahore", text(R.id.add_detail_loc));
        assertEquals("Like new garden chair", text(R.id.add_detail_full_des));
        View detail = current().getView();
        assertPicturesLoaded(detail, R.id.ad_detail_progress_bar,
                R.id.add_detail_image_single, R.id.add_detail_image_double, R.id.add_detail_image_triple);

        click(R.id.add_detail_image_double);
        // getLatestDialog gives the last dialog shown, which here is the preview opened by tapping
        // the second picture.
        PicturePreviewDialog preview = (PicturePreviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        waitFor(() -> ((ImageView) preview.findViewById(R.id.preview_image)).getDrawable() != null);
        preview.dismiss();

        click(R.id.add_detail_call);
        // Robolectric records started intents instead of running them; getNextStartedActivity
        // hands back the oldest one not yet read.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+923001234567", dial.getDataString());

        click(R.id.add_detail_email);
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // address and subject are read from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"seller@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject uses the ad name as posted, in lower case.
        assertEquals("iMarket - garden chair", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void heartsMarkAndUnmarkAnotherUsersAd() throws Exception {
        seller();
        String adId = postAd(sellerId, "1", "lamp", 1);
        String buyerId = createAccount("buyer@example.com", "secret12");
        startSignedIn("buyer@example.com", "secret12");
        openCategory(R.id.category_general);
        // Favourites are checked at the server, not only on screen, by looking for the ad's id in
        // this reply.
        String favourites = "/ads/myFavourites/userId:" + buyerId;

        row(0).findViewById(R.id.ad_listing_fav_btn_single).performClick();
        // Each tap toggles the heart; the selected state is polled because it changes after the
        // tap, not at once.
        waitFor(() -> row(0).findViewById(R.id.ad_listing_fav_btn_single).isSelected());
        // The quotes around the id stop a longer id that merely contains it from matching.
        assertTrue(serverCall(favourites).contains("\"id\":\"" + adId + "\""));
        row(0).findViewById(R.id.ad_listing_fav_btn_single).performClick();
        waitFor(() -> !row(0).findViewById(R.id.ad_listing_fav_btn_single).isSelected());
        assertFalse(serverCall(favourites).contains("\"id\":\"" + adId + "\""));

        // The same mark and unmark is repeated with the detail screen's heart.
        openRow(0);
        click(R.id.add_detail_fav_icon);
        waitFor(() -> activity.findViewById(R.id.add_detail_fav_icon).isSelected());
        assertTrue(serverCall(favourites).contains("\"id\":\"" + adId + "\""));
        click(R.id.add_detail_fav_icon);
        waitFor(() -> !activity.findViewById(R.id.add_detail_fav_icon).isSelected());
        assertFalse(serverCall(favourites).contains("\"id\":\"" + adId + "\""));
    }

    @Test
    public void yourOwnAdCanNotBeCalledMailedOrMarked() throws Exception {
        seller();
        postAd(sellerId, "1", "lamp", 1);
        startSignedIn("seller@example.com", "secret12");
        openCategory(R.id.category_general);
        // The signed-in user is this ad's seller, so the heart only shows a toast.
        row(0).findViewById(R.id.ad_listing_fav_btn_single).performClick();
        assertEquals(activity.getString(R.string.fav_not_available), toast());

        openRow(0);
        click(R.id.add_detail_call);
        assertEquals(activity.getString(R.string.call_not_available), toast());
        click(R.id.add_detail_email);
        assertEquals(activity.getString(R.string.email_not_available), toast());
        click(R.id.add_detail_fav_icon);
        assertEquals(activity.getString(R.string.fav_not_available), toast());
        // After all four taps the loader is still GONE and no activity was started.
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGuestBrowsesAndCallsButCanNotMarkFavourites() throws Exception {
        seller();
        postAd(sellerId, "3", "radio", 2);
        start();
        // Skip on the login screen enters the app with no account signed in.
        click(R.id.login_skipBtn);
        openCategory(R.id.category_electronics);
        View pair = row(0);
        assertEquals("Radio", text(pair, R.id.ad_listing_title_double));
        pair.findViewById(R.id.ad_listing_fav_btn_double).performClick();
        // For a guest the heart does nothing visible: the loader stays GONE, and on the detail
        // screen the heart stays unselected.
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());

        openRow(0);
        click(R.id.add_detail_fav_icon);
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertFalse(activity.findViewById(R.id.add_detail_fav_icon).isSelected());
        // Calling and mailing still work for a guest.
        click(R.id.add_detail_call);
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        click(R.id.add_detail_email);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }
}
