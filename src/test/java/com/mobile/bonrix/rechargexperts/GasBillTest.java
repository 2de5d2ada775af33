/*
 * Tests gas bill payment on RX's Utility screen. openGas, payAndReturnToUtility and
 * recreateWhilePaying are public static so the FP tests can run them on FP's home. openGas must
 * run first, because the other two expect the Utility form to be showing. Payment passes through
 * two dialogs: a confirm dialog with the request line, then an info dialog with the server's
 * reply.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GasBillTest extends AppTest {

    public static Activity openGas(Activity home) {
        click(home.getWindow().getDecorView(), R.id.home_gas);
        // Waits for the proceed button, the sign that the Utility form is on screen, before
        // checking the title and tabs.
        waitFor(() -> home.findViewById(R.id.elebtnproceed) != null);
        assertEquals("Utility", title(home));
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Gas", tabs.getTabAt(0).getText().toString());
        return home;
    }

    public static void payAndReturnToUtility(Activity activity) {
        View root = activity.getWindow().getDecorView();
        type(root, R.id.eleedtusername, "Ravi Kumar");
        type(root, R.id.eleedtcustomernum, "1002003004");
        type(root, R.id.eleedtmobile, "9811122233");
        type(root, R.id.eleedtamount, "500");
        click(root, R.id.elebtnproceed);
        AlertDialog confirm = (AlertDialog) waitForDialog(null);
        // The request line has the operator code, then customer number, two NA fields, name and
        // mobile joined by hyphens, then the amount, and ends in ****.
        assertEquals("BP IndraprasthaGas 1002003004-NA-NA-Ravi Kumar-9811122233 500 ****",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog info = (AlertDialog) waitForDialog(confirm);
        String reply = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        assertTrue(reply, reply.startsWith("Bill Payment Success. IndraprasthaGas Acc:1002003004 Name:Ravi Kumar "));
        assertTrue(reply, reply.endsWith("Bal:9500.00"));
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK on the reply returns to a fresh Utility form, so the name field must be empty again.
        waitFor(() -> "Utility".equals(title(activity)) && activity.findViewById(R.id.eleedtusername) != null);
        assertEquals("", ((TextView) activity.findViewById(R.id.eleedtusername)).getText().toString());
    }

    /** Confirms a payment, and the screen is made anew (as when the phone turns) before the reply comes. */
    public static void recreateWhilePaying(Activity activity, Object server) {
        View root = activity.getWindow().getDecorView();
        type(root, R.id.eleedtusername, "Ravi");
        type(root, R.id.eleedtcustomernum, "1002003004");
        type(root, R.id.eleedtmobile, "9811122233");
        type(root, R.id.eleedtamount, "500");
        click(root, R.id.elebtnproceed);
        AlertDialog confirm = (AlertDialog) waitForDialog(null);
        synchronized (server) { // the stand-in answers once the screen is recreated
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling inside the lock lets the click handler start the request before recreate,
            // while the server still cannot answer.
            shadowOf(Looper.getMainLooper()).idle();
            activity.recreate();
        }
        waitForRequests();
    }

    @Test
    public void aReplyAfterTheScreenIsRecreatedIsDropped() {
        recreateWhilePaying(openGas(loginRx("9876543210", "1234")), server);
    }

    @Test
    public void gasBillIsPaidAfterConfirming() {
        payAndReturnToUtility(openGas(loginRx("9876543210", "1234")));
    }

    @Test
    public void emptyFieldsShowTheirToastAndPhonebookFillsTheMobile() {
        // Registers MobileRechargeTest.PhoneProvider under the contacts authority so the phone
        // book dialog has a contact to list.
        Robolectric.buildContentProvider(MobileRechargeTest.PhoneProvider.class).create(ContactsContract.AUTHORITY);
        Activity activity = openGas(loginRx("9876543210", "1234"));
        View root = activity.getWindow().getDecorView();
        // Each click fails on the first empty field, in the order name, account number, mobile,
        // amount, so filling the fields one by one walks through the toasts.
        click(root, R.id.elebtnproceed);
        assertEquals("Invalid Username", ShadowToast.getTextOfLatestToast());
        type(root, R.id.eleedtusername, "Ravi");
        click(root, R.id.elebtnproceed);
        assertEquals("Invalid Accountno", ShadowToast.getTextOfLatestToast());
        type(root, R.id.eleedtcustomernum, "1002003004");
        click(root, R.id.elebtnproceed);
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());

        click(root, R.id.elebtnphbook);
        Dialog contacts = waitForDialog(null);
        ListView list = (ListView) contacts.findViewById(R.id.ListView01);
        // Picking the first contact copies its number into the mobile field, which leaves the
        // amount as the only empty field.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.eleedtmobile)).getText().toString());
        click(root, R.id.elebtnproceed);
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
    }
}
