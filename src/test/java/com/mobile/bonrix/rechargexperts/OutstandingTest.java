/*
 * Checks the Outstanding screen for two logins. User 9876543210 sees one line with their own
 * outstanding. User 9123456780 gets a list of two downline users, the first being 9876543210 with
 * the same Rs.1500.00.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;

import org.junit.Test;

public class OutstandingTest extends AppTest {

    @Test
    public void aUserSeesOwnOutstanding() {
        Activity home = loginRx("9876543210", "1234");
        click(home.getWindow().getDecorView(), R.id.home_outstanding);
        // The text view can exist before its value arrives, so the wait also needs non-empty text.
        waitFor(() -> home.findViewById(R.id.textoutstanding) != null
                && ((TextView) home.findViewById(R.id.textoutstanding)).length() > 0);
        assertEquals("Outstanding : Rs.1500.00", ((TextView) home.findViewById(R.id.textoutstanding)).getText().toString());
        assertEquals("Outstanding", title(home));
    }

    @Test
    public void anAdminSeesTheDownlinesOutstanding() {
        Activity home = loginRx("9123456780", "4321");
        click(home.getWindow().getDecorView(), R.id.home_outstanding);
        // The list can exist before its adapter is set, so the wait checks both.
        waitFor(() -> home.findViewById(R.id.lvoutstanding) != null
                && ((ListView) home.findViewById(R.id.lvoutstanding)).getAdapter() != null);
        ListView list = (ListView) home.findViewById(R.id.lvoutstanding);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ramesh Retailer (9876543210)\nOutstanding : Rs.1500.00", list.getAdapter().getItem(0));
    }
}
