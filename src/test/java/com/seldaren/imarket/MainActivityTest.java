package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seldaren.imarket.fragments.LoginFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnTheLoginScreenWithTheTitleBarHidden() {
        start();
        assertTrue(current() instanceof LoginFragment);
        assertEquals(View.GONE, activity.getTitleBar().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_loginbtn).getVisibility());
    }
}
