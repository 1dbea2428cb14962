/*
 * Covers a seller's own ads: posting with a category from a dialog and pictures, listing under My
 * Ads, deleting with a confirmation, and editing one picture. It also covers an edit left halfway,
 * a server that no longer knows the user, a rotation with the category dialog open, and a direct
 * postAd1 call. Tests check the server's copy by reading its JSON replies, and compare an uploaded
 * picture's bytes by fetching the path the server reports. pictures() and fetch() read from the
 * server, while row() and openMyAds() drive the list.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaren.imarket.fragments.AdDetailFragment;
import com.seldaren.imarket.fragments.EditAdFragment;
import com.seldaren.imarket.fragments.HomeFragment;
import com.seldaren.imarket.fragments.MyAdsFragment;
import com.seldaren.imarket.fragments.PostNewAdFragment;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.seldaren.imarket.webapi.WebUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import marketserver.MarketServer;
import retrofit.mime.MultipartTypedOutput;

@Config(qualifiers = "w360dp-h1200dp")
public class MyAdsJobsTest extends AppTestBase {

    private byte[] fetch(String url) throws Exception {
        // Reads the whole body at a URL; try-with-resources closes the stream even when the read
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private View row(int position) {
        // idle() runs first so getChildAt sees the latest layout; a position with no laid-out row
        // gives null.
        idle();
        return ((ListView) activity.findViewById(R.id.my_ads_list)).getChildAt(position);
    }

    private void openMyAds() {
        click(R.id.home_my_add);
        waitFor(() -> current() instanceof MyAdsFragment);
    }

    /** The pictures of the user's first ad, as the server holds them. */
    private JSONArray pictures(String userId) throws Exception {
        // Walks result, Ads, the first ad and AdImages in the reply; org.json throws if any of
        // them is missing or the user has no ad.
        return new JSONObject(serverCall("/ads/getAdsByUserId/userId:" + userId)).getJSONObject("result")
                .getJSONArray("Ads").getJSONObject(0).getJSONArray("AdImages");
    }

    @Test
    public void postingAnAdUploadsItWithItsPictures() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        startSignedIn("seller@example.com", "secret12");
        click(R.id.home_post_add);
        assertTrue(current() instanceof PostNewAdFragment);

        click(R.id.post_ad_category);
        DialogFragment dialog = categoryDialog(current());
        // Done with nothing chosen is refused with a toast, and the same dialog view is then used
        // again.
        dialog.getView().findViewById(R.id.done_btn).performClick();
        assertEquals("Please select category first.", toast());
        ListView names = (ListView) dialog.getView().findViewById(R.id.listCountry);
        // Position 3 in the names list is Vehicles, as the field checked below shows; the tap goes
        // to the row's inner layout, not through the ListView.
        names.getChildAt(3).findViewById(R.id.country_main_lay).performClick();
        dialog.getView().findViewById(R.id.done_btn).performClick();
        idle();
        assertEquals("Vehicles", text(R.id.post_ad_category));

        File first = pictureFile(41);
        // Pictures go in the first and third slots and the second stays empty; the server should
        // then hold exactly two.
        pick(R.id.post_ad_image_one, first);
        pick(R.id.post_ad_image_three, pictureFile(43));
        // Saving with no title sets an error on the title field instead of posting.
        click(R.id.btnRight);
        assertNotNull(((TextView) activity.findViewById(R.id.post_ad_title)).getError());

        type(R.id.post_ad_title, "old bicycle");
        type(R.id.post_ad_price, "90");
        type(R.id.post_ad_city, "Multan");
        type(R.id.post_ad_detail, "Two wheels");
        type(R.id.post_ad_email, "seller@example.com");
        type(R.id.post_ad_phone, "+923001234567");
        click(R.id.btnRight);
        waitFor(() -> current() instanceof HomeFragment);

        // Vehicles is category 4 at the server, and the query should find only this one ad there.
        JSONArray inCategory = new JSONObject(serverCall("/ads/getAdsByCategoryId/categoryId:4/userId:0"))
                .getJSONObject("result").getJSONArray("Ads");
        assertEquals(1, inCategory.length());
        JSONObject ad = new JSONObject(serverCall("/ads/getAdsByUserId/userId:" + userId))
                .getJSONObject("result").getJSONArray("Ads").getJSONObject(0);
        assertEquals("old bicycle", ad.getString("ad_name"));
        assertEquals("+923001234567", ad.getString("ad_phone_number"));
        JSONArray pictures = ad.getJSONArray("AdImages");
        assertEquals(2, pictures.length());
        // The first stored picture, fetched back from the path the server gives, must match the
        // file picked for slot one byte for byte.
        assertArrayEquals(Files.readAllBytes(first.toPath()), fetch(pictures.getJSONObject(0).getString("image_path")));
    }

    @Test
    public void myAdsListsTheUsersAdsWithTheirPictures() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        startSignedIn("seller@example.com", "secret12");
        // With no ads yet the app shows a toast and stays on the home screen.
        click(R.id.home_my_add);
        waitForLoading();
        assertEquals("No Ad Found", toast());
        assertTrue(current() instanceof HomeFragment);

        // The ad is posted after sign-in but before the list opens, so the list must load it.
        postAd(userId, "5", "sofa", 2);
        click(R.id.home_profile);
        click(R.id.view_profile_my_ads);
        waitFor(() -> current() instanceof MyAdsFragment);
        View pair = row(0);
        assertEquals("Sofa", ((TextView) pair.findViewById(R.id.my_ad_title_double)).getText().toString());
        assertEquals("$250", ((TextView) pair.findViewById(R.id.my_ads_price_holder_double)).getText().toString());
        // pair is taken once, and the bar and both pictures are polled on that same view.
        waitFor(() -> pair.findViewById(R.id.progress_bar_double).getVisibility() == View.GONE);
        waitFor(() -> ((ImageView) pair.findViewById(R.id.add_image_double_first)).getDrawable() != null
                && ((ImageView) pair.findViewById(R.id.add_image_double_second)).getDrawable() != null);
    }

    @Test
    public void deletingAnAdAsksFirst() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        postAd(userId, "5", "sofa", 1);
        // The second ad gets 0 as its last argument, and its row later shows no picture.
        postAd(userId, "5", "table", 0);
        startSignedIn("seller@example.com", "secret12");
        openMyAds();
        // Waiting for the first row's picture makes sure the list has loaded before deleting.
        waitFor(() -> ((ImageView) row(0).findViewById(R.id.add_image_single)).getDrawable() != null);

        row(0).findViewById(R.id.my_ads_delete_ad_single).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, and both ads remain listed.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.my_ads_list)).getCount());

        row(0).findViewById(R.id.my_ads_delete_ad_single).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((ListView) activity.findViewById(R.id.my_ads_list)).getCount() == 1);
        assertEquals(activity.getString(R.string.ad_deleted_successfully), toast());
        assertEquals("Table", ((TextView) row(0).findViewById(R.id.my_ad_title_single)).getText().toString());
        // The table ad has no picture, so row 0 must not still show the sofa's picture.
        assertNull(((ImageView) row(0).findViewById(R.id.add_image_single)).getDrawable());
        assertFalse(serverCall("/ads/getAdsByUserId/userId:" + userId).contains("sofa"));
    }

    @Test
    public void editingAnAdReplacesAPictureAndShowsTheNewValues() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        postAd(userId, "7", "jacket", 2);
        // The server's picture list is kept from before the edit to compare ids afterwards.
        JSONArray before = pictures(userId);
        startSignedIn("seller@example.com", "secret12");
        openMyAds();
        ListView list = (ListView) activity.findViewById(R.id.my_ads_list);
        list.performItemClick(row(0), 0, 0);
        idle();
        assertTrue(current() instanceof AdDetailFragment);
        assertEquals("Jacket", text(R.id.add_detail_title));
        // On the user's own ad, call, email and the heart are all hidden.
        for (int hidden : new int[] {R.id.add_detail_call, R.id.add_detail_email, R.id.add_detail_fav_icon}) {
            assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
        }

        click(R.id.btnRightEdit);
        assertTrue(current() instanceof EditAdFragment);
        // The form starts filled from the ad: category "7" shows as Fashion, and the title is the
        // name as posted, in lower case.
        assertEquals("Fashion", text(R.id.post_ad_category));
        assertEquals("jacket", text(R.id.post_ad_title));
        assertEquals("250", text(R.id.post_ad_price));
        // The second slot's current picture is awaited before a new file is picked into it.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.post_ad_image_two)).getDrawable() != null);
        type(R.id.post_ad_title, "warm jacket");
        type(R.id.post_ad_price, "300");
        pick(R.id.post_ad_image_two, pictureFile(45));
        click(R.id.btnRight);
        waitFor(() -> current() instanceof AdDetailFragment);

        // Back on the detail screen the new values show, with the title capitalised and a dollar
        // sign on the price.
        assertEquals("Warm Jacket", text(R.id.add_detail_title));
        assertEquals("$300", text(R.id.add_detail_price_holder));
        JSONArray after = pictures(userId);
        // Still two pictures: the first keeps its id and the old second id is gone, so only slot
        // two was replaced.
        assertEquals(2, after.length());
        assertEquals(before.getJSONObject(0).getString("id"), after.getJSONObject(0).getString("id"));
        assertFalse(after.toString().contains("\"id\":\"" + before.getJSONObject(1).getString("id") + "\""));
    }

    @Test
    public void aPicturePickedInAnEditThatWasLeftIsNotSentByTheNextEdit() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        postAd(userId, "7", "jacket", 2);
        String before = pictures(userId).toString();
        startSignedIn("seller@example.com", "secret12");
        openMyAds();
        ((ListView) activity.findViewById(R.id.my_ads_list)).performItemClick(row(0), 0, 0);
        idle();
        click(R.id.btnRightEdit);
        // A picture is picked, then the edit is left by the title bar's back button without
        // saving.
        pick(R.id.post_ad_image_two, pictureFile(45));
        click(R.id.btnLeft);
        assertTrue(current() instanceof AdDetailFragment);

        // A second edit saved with no change must leave the server's pictures exactly as before,
        // so the earlier pick was not carried over.
        click(R.id.btnRightEdit);
        click(R.id.btnRight);
        waitFor(() -> current() instanceof AdDetailFragment);
        assertEquals(before, pictures(userId).toString());
    }

    @Test
    public void aRefusedMyAdsRequestShowsTheServersMessage() throws Exception {
        createAccount("seller@example.com", "secret12");
        startSignedIn("seller@example.com", "secret12");
        // The server starts again without the account.
        server.stop(0);
        // Port 0 lets the system choose a free port, and the property is then pointed at it.
        server = MarketServer.start(0);
        System.setProperty("imarket.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // WebServiceFactory.service is cleared along with the new address; the "No such user."
        // reply below shows that requests reach the new server.
        WebServiceFactory.service = null;

        click(R.id.home_my_add);
        waitForLoading();
        // A refused request shows the server's message, and the home screen stays.
        assertEquals("No such user.", toast());
        assertTrue(current() instanceof HomeFragment);
        // Clears the toasts Robolectric recorded, so the next check sees only the second refusal.
        ShadowToast.reset();
        click(R.id.home_profile);
        click(R.id.view_profile_my_ads);
        waitForLoading();
        assertEquals("No such user.", toast());
    }

    @Test
    public void theCategoryPickerOpenInARotationClosesAndTheFormStays() throws Exception {
        createAccount("seller@example.com", "secret12");
        startSignedIn("seller@example.com", "secret12");
        click(R.id.home_post_add);
        type(R.id.post_ad_title, "old bicycle");
        click(R.id.post_ad_category);
        // recreate tears down and rebuilds the activity as a rotation would, so the test's
        // activity field must be taken again from the controller.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(current() instanceof PostNewAdFragment);
        assertEquals("old bicycle", text(R.id.post_ad_title));
        // After the rebuild the category dialog is gone while the typed title survived, and a new
        // tap opens the dialog again.
        assertNull(categoryDialog(current()));
        click(R.id.post_ad_category);
        assertNotNull(categoryDialog(current()).getView());
    }

    @Test
    public void postAd1PutsItsValuesInThePath() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        start();
        MultipartTypedOutput pictures = new MultipartTypedOutput();
        // One picture part, named ad_image1, goes with the call.
        pictures.addPart("ad_image1", WebUtil.getTypedFileImage(pictureFile(41).getPath()));
        // The reply arrives on a callback, so it is kept in an AtomicReference that the polling
        // lambda can read.
        AtomicReference<String> reply = new AtomicReference<>();
        WebServiceFactory.getInstance().postAd1("4", userId, "old bicycle", "Two wheels", "90", "Multan",
                "seller@example.com", "+923001234567", pictures, new CustomWebResponse<Response<Object>>(activity) {
                    @Override
                    public void success(Response<Object> response, retrofit.client.Response raw) {
                        reply.set(response.getResponse());
                    }
                });
        waitFor(() -> reply.get() != null);
        // The reply only signals completion; the stored ad is then read back from the server.
        JSONObject ad = new JSONObject(serverCall("/ads/getAdsByCategoryId/categoryId:4/userId:0"))
                .getJSONObject("result").getJSONArray("Ads").getJSONObject(0);
        assertEquals("old bicycle", ad.getString("ad_name"));
        // The ad is stored under the user id that was passed in, with its one picture.
        assertEquals(userId, ad.getString("user_id"));
        assertEquals(1, ad.getJSONArray("AdImages").length());
    }
}
