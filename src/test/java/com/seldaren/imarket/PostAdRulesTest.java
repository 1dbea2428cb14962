/*
 * Signs a seller in and opens the post-ad form. After each field is filled, it calls the
 * fragment's validatePostAd through reflection and checks the code it returns. Typed values stay
 * in the form between calls, so each expected code reflects every field set so far. A second test
 * checks that the eight category names map to ids 1 to 8, first on the post form and then on the
 * edit form of an existing ad.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.seldaren.imarket.entities.Category;
import com.seldaren.imarket.fragments.BaseFragment;
import com.seldaren.imarket.fragments.EditAdFragment;
import com.seldaren.imarket.fragments.MyAdsFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PostAdRulesTest extends AppTestBase {

    /**
     * A field of 0 types nothing, so the form is checked exactly as it stands; reflection reaches
     * validatePostAd whatever its access.
     */
    private int validate(int field, String value) {
        if (field != 0) {
            type(field, value);
        }
        return ReflectionHelpers.callInstanceMethod(current(), "validatePostAd");
    }

    @Test
    public void validatePostAdChecksTheFieldsInOrder() throws Exception {
        createAccount("seller@example.com", "secret12");
        startSignedIn("seller@example.com", "secret12");
        click(R.id.home_post_add);
        assertEquals(4009, validate(0, null));
        assertEquals(4009, validate(R.id.post_ad_title, "lamp"));
        assertEquals(4001, validate(R.id.post_ad_price, "20"));
        assertEquals(4009, validate(R.id.post_ad_city, "Lahore"));
        assertEquals(4001, validate(R.id.post_ad_category, "Home"));
        assertEquals(4001, validate(R.id.post_ad_detail, "Bright"));
        // A malformed email gives 4003 and a malformed phone gives 4004; once both are well formed
        // the code is 4444, until a picture is chosen.
        assertEquals(4003, validate(R.id.post_ad_email, "seller@"));
        assertEquals(4009, validate(R.id.post_ad_email, "seller@example.com"));
        assertEquals(4004, validate(R.id.post_ad_phone, "12-34"));
        assertEquals(4444, validate(R.id.post_ad_phone, "+923001234567"));
        // The picture goes straight to the fragment's selection callback, skipping the picker;
        // after it the complete form gives 4000.
        current().onImageSelected(Uri.fromFile(pictureFile(40)));
        assertEquals(4000, validate(0, null));
    }

    /** Sets each name the category dialog offers on the form, ticks, and reads the id it mapped to. */
    private void assertLabelsMapToIds() {
        click(R.id.post_ad_category);
        DialogFragment dialog = categoryDialog(current());
        ListAdapter names = ((ListView) dialog.getView().findViewById(R.id.listCountry)).getAdapter();
        // The adapter stays usable after the dialog closes; idle lets the dismissal finish before
        // anything is typed into the form.
        dialog.dismiss();
        idle();
        type(R.id.post_ad_title, "");
        BaseFragment form = current();
        // Item i must map to id i + 1, so the first name gives "1" and the eighth gives "8".
        assertEquals(8, names.getCount());
        for (int i = 0; i < names.getCount(); i++) {
            type(R.id.post_ad_category, ((Category) names.getItem(i)).getCategory_name());
            click(R.id.btnRight);
            // categoryId is read by reflection from the form captured before the loop, and is
            // compared as a string.
            assertEquals(String.valueOf(i + 1), ReflectionHelpers.getField(form, "categoryId"));
        }
    }

    @Test
    public void categoryNamesMapToTheirIdsWhenPostingAndEditing() throws Exception {
        String userId = createAccount("seller@example.com", "secret12");
        // Gives the seller an ad, so that My Ads has a row at position 0 to open below.
        postAd(userId, "1", "lamp", 1);
        startSignedIn("seller@example.com", "secret12");
        click(R.id.home_post_add);
        assertLabelsMapToIds();

        activity.onBackPressed();
        idle();
        click(R.id.home_my_add);
        waitFor(() -> current() instanceof MyAdsFragment);
        ListView list = (ListView) activity.findViewById(R.id.my_ads_list);
        idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        click(R.id.btnRightEdit);
        assertEquals(EditAdFragment.class, current().getClass());
        // The same mapping must hold on the edit form opened from that ad.
        assertLabelsMapToIds();
    }
}
