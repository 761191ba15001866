/*
 * Checks three small pieces under Robolectric: digit conversion that depends on a stored country
 * preference, price parsing into a plain number, and list lookup of ConstantItem by id alone. The
 * digit test needs the default preferences to start with no Persian country, so its first
 * assertion must run before the preference is written.
 */
package com.lorrolin.studyroom;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.preference.PreferenceManager;

import com.lorrolin.studyroom.Model.ConstantData.ConstantItem;
import com.lorrolin.studyroom.Util.PersianUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * PersianUtil shows Persian digits only for a Persian country and reads store prices as rials, and a ConstantItem
 * is found in a list by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class PersianUtilAndConstantItemTest {

    @Test
    public void digitsTurnPersianOnlyForAPersianCountry() {
        Application app = RuntimeEnvironment.getApplication();
        // With no country stored yet, the text comes back unchanged, Latin digits included.
        assertEquals("25 min", PersianUtil.convertToPersianDigitsIfFaLocale("25 min"));

        // commit() writes synchronously, so the very next conversion already sees the country
        // "IR".
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_country), "IR").commit();
        assertEquals("\u06f2\u06f5 min", PersianUtil.convertToPersianDigitsIfFaLocale("25 min"));
        // The int overload converts as well: 10 becomes two Persian digits.
        assertEquals("\u06f1\u06f0", PersianUtil.convertToPersianDigitsIfFaLocale(10));
    }

    @Test
    public void storePricesAreReadAsRials() {
        assertEquals(12000, PersianUtil.parseEnNumberFromPriceWithRialUnit("\u06f1\u06f2\u066c\u06f0\u06f0\u06f0 \u0631\u06cc\u0627\u0644"));
        // The unit word in this string scales 1,200 by ten to 12000, while the IRR prefix on the
        // next line leaves 1,200 as 1200.
        assertEquals(12000, PersianUtil.parseEnRialNumberFromPriceWithTomanOrRialUnit("1,200 \u062a\u0648\u0645\u0627\u0646"));
        assertEquals(1200, PersianUtil.parseEnRialNumberFromPriceWithTomanOrRialUnit("IRR 1,200"));
    }

    @Test
    public void constantItemsAreFoundById() {
        List<ConstantItem> items = Arrays.asList(new ConstantItem(1, "Math"), new ConstantItem(3, "Physics"));
        // indexOf goes through equals, so an item built from id 3 alone matches the element with
        // id 3, found at index 1; id 2 matches nothing and gives -1.
        assertEquals(1, items.indexOf(new ConstantItem(3)));
        assertEquals("Physics", items.get(items.indexOf(new ConstantItem(3))).toString());
        assertEquals(-1, items.indexOf(new ConstantItem(2)));
    }
}
