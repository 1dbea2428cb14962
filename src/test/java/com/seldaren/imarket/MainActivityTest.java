/*
 * Checks the activity's first screen and its title bar: login shows with the bar hidden, and each
 * optional button of the bar calls the listener it was given.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seldaren.imarket.fragments.LoginFragment;
import com.seldaren.imarket.ui.views.TitleBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnTheLoginScreenWithTheTitleBarHidden() {
        start();
        assertTrue(current() instanceof LoginFragment);
        assertEquals(View.GONE, activity.getTitleBar().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_loginbtn).getVisibility());
    }

    @Test
    public void theTitleBarsOtherButtonsTakeTheirListeners() {
        start();
        TitleBar bar = activity.getTitleBar();
        // One listener records the id of each view that fires it, so the final list shows both
        // that every button fired and in what order.
        List<Integer> taps = new ArrayList<>();
        View.OnClickListener tapped = v -> taps.add(v.getId());
        bar.showRightTxt(tapped, "Skip");
        assertEquals("Skip", bar.getRightTxt());
        bar.showRightLeftButton(tapped, R.drawable.edit);
        bar.showSearchButton(tapped, R.drawable.tick);
        bar.setOnHeaderClickListener(tapped);
        bar.setOnCancelSearchClickListener(tapped);
        List<Integer> ids = Arrays.asList(R.id.txtRight, R.id.btnRightLeft, R.id.imgSearch, R.id.layoutHeader, R.id.cancelSearch);
        for (int id : ids) {
            bar.findViewById(id).performClick();
        }
        assertEquals(ids, taps);
        // After hideButtonsOnly, the right-left button shown earlier must be GONE.
        bar.hideButtonsOnly();
        assertEquals(View.GONE, bar.getRightLeftButton().getVisibility());
    }
}
