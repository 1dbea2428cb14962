/*
 * Checks that both constant enums round-trip through their int values and that ints outside those
 * values map to none.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;

import com.seldaren.imarket.constants.Constants.AdsType;
import com.seldaren.imarket.constants.Constants.CategoryType;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void categoryTypesMapBackFromTheirIntsAndNothingElse() {
        for (CategoryType type : CategoryType.values()) {
            assertEquals(type, CategoryType.getCategoryTypeFromIntValue(type.getIntValue()));
        }
        // An int that no category uses, above or below the range, must give none, not an
        // exception; ads types are held to the same rule with 4 and -1.
        assertEquals(CategoryType.none, CategoryType.getCategoryTypeFromIntValue(9));
        assertEquals(CategoryType.none, CategoryType.getCategoryTypeFromIntValue(-1));
    }

    @Test
    public void adsTypesMapBackFromTheirIntsAndNothingElse() {
        for (AdsType type : AdsType.values()) {
            assertEquals(type, AdsType.getAdsTypeFromIntValue(type.getIntValue()));
        }
        assertEquals(AdsType.none, AdsType.getAdsTypeFromIntValue(4));
        assertEquals(AdsType.none, AdsType.getAdsTypeFromIntValue(-1));
    }
}
