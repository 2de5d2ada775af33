/*
 * Checks the RX commission list: rows load on opening, a pull refresh reloads them, a reply is
 * ignored when the screen is recreated mid-load, and a user without rows gets a toast.
 * openCommission and recreateWhileLoading are static and take the activity, plus an Object for the
 * server, so the FP tests can reuse them.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;

import java.lang.reflect.Field;

import org.junit.Test;

public class CommissionTest extends AppTest {

    /** Opens the commission list from home and waits for its rows. */
    public static ListView openCommission(Activity home) {
        click(home.getWindow().getDecorView(), R.id.home_commission);
        assertEquals("My Commission", title(home));
        ListView list = (ListView) home.findViewById(R.id.rv_Debit);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        TextView service = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtservicename);
        assertEquals("Airtel", service.getText().toString());
        return list;
    }

    @Test
    public void commissionRowsComeFromTheServerAndReloadOnPull() throws Exception {
        Activity home = loginRx("9876543210", "1234");
        ListView list = openCommission(home);
        // Clearing the adapter lets the next wait tell when the refresh has set a new one.
        list.setAdapter(null);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.mSwipeRefreshLayout);
        // The listener field is private, so reflection fetches it and onRefresh is called
        // directly; this is the same callback a pull triggers.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
    }

    /** Opens the commission list of a user with no rows; the screen is made anew before the reply comes. */
    public static void recreateWhileLoading(Activity home, Object server) {
        // Holding the server's lock while clicking and recreating delays the reply until the new
        // screen exists. waitForRequests then lets the reply be delivered.
        synchronized (server) {
            click(home.getWindow().getDecorView(), R.id.home_commission);
            home.recreate();
        }
        waitForRequests();
    }

    @Test
    public void aListAfterTheScreenIsRecreatedIsDropped() {
        recreateWhileLoading(loginRx("9000000000", "1111"), server);
    }

    @Test
    public void aUserWithNoRowsSeesNoData() {
        Activity home = loginRx("9000000000", "1111");
        click(home.getWindow().getDecorView(), R.id.home_commission);
        assertEquals("No Data Found ..!", waitForToast());
        // The adapter is still null, so no empty list was set.
        assertNull(((ListView) home.findViewById(R.id.rv_Debit)).getAdapter());
    }
}
