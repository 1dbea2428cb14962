/*
 * Checks the shared input validators directly on a LoginFragment that is not attached to any
 * screen. It then drives the real login form and calls validateLogin by reflection to pin the code
 * for each rule.
 */
package com.seldaren.imarket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldaren.imarket.AppTestBase;
import com.seldaren.imarket.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ValidationRulesTest extends AppTestBase {

    @Test
    public void validatorsAcceptOnlyWellFormedValues() {
        BaseFragment fragment = new LoginFragment();
        assertTrue(fragment.emailValidator("sara.khan@example.com"));
        assertFalse(fragment.emailValidator("sara@"));
        assertTrue(fragment.txtValidator("secret12"));
        assertFalse(fragment.txtValidator("sec ret12"));
        assertTrue(fragment.phoneNumberValidator("+923001234567"));
        assertFalse(fragment.phoneNumberValidator("123456"));
        assertFalse(fragment.phoneNumberValidator("0300-1234567"));
    }

    private int validateLogin(String email, String password) {
        type(R.id.login_username, email);
        type(R.id.login_pass, password);
        return ReflectionHelpers.callInstanceMethod(current(), "validateLogin");
    }

    @Test
    public void validateLoginGivesOneCodeForEachRule() {
        start();
        assertEquals(4009, validateLogin(" ", "secret12"));
        assertEquals(4003, validateLogin("sara@", "secret12"));
        // Both 5 and 16 characters give 4008 while secret12, at 8, passes, so the length is
        // bounded on both sides.
        assertEquals(4008, validateLogin("sara@example.com", "short"));
        assertEquals(4008, validateLogin("sara@example.com", "sixteen-letters!"));
        // sec ret12 gets 4005 rather than the length code, so a space is refused by its own rule.
        assertEquals(4005, validateLogin("sara@example.com", "sec ret12"));
        assertEquals(4000, validateLogin("sara@example.com", "secret12"));
    }
}
