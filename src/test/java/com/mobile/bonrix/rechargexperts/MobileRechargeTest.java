/*
 * Tests the mobile recharge screen, which each test reaches through openMobile (log in, tap the
 * Mobile tile, check the title). A recharge goes through a confirm dialog and its reply shows in a
 * second dialog. A short number or an empty amount is refused by toast. The postpaid radio button
 * swaps the operator spinner's list. The phonebook and call-log pickers fill the number from
 * PhoneProvider's rows. The offer and plan dialogs fill the amount.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MobileRechargeTest extends AppTest {

    /** The phone's contacts and call log, as the host's providers give them. */
    public static class PhoneProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Routes on the URI authority alone: a call-log query gets one incoming call, and
            // every other authority, contacts included, gets one contact. Projection, selection,
            // arguments and sort order are ignored.
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE});
                // The +91 prefix means a pick has to cut the number down to its last ten digits,
                // 9811122233.
                calls.addRow(new Object[]{"+919811122233", CallLog.Calls.INCOMING_TYPE, 1700000000000L});
                return calls;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The spaces, dash and +91 test the same cut: keeping the last ten digits gives
            // 9876543210.
            contacts.addRow(new Object[]{"Ravi", "+91 98765-43210"});
            return contacts;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity openMobile() {
        Activity home = loginRx("9876543210", "1234");
        click(home.getWindow().getDecorView(), R.id.home_mobile);
        // The title check makes sure the tap really opened the recharge screen before any test
        // looks up its views.
        assertEquals("Mobile Recharge", title(home));
        return home;
    }

    @Test
    public void rechargeSendsTheConfirmedRequestAndShowsTheReply() {
        Activity activity = openMobile();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.login_mobile, "9812345678");
        type(root, R.id.amount, "100");
        click(root, R.id.rechargebutton);
        Dialog confirm = waitForDialog(null);
        // The confirm text is operator code, number and amount, with the PIN masked as four stars.
        // No operator was picked, so AT is the spinner's default.
        assertEquals("AT 9812345678 100 ****", ((TextView) confirm.findViewById(R.id.textViewmsg1)).getText().toString());
        confirm.findViewById(R.id.BTN_OK1).performClick();

        Dialog info = waitForDialog(confirm);
        String reply = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        // Only the start and the end are pinned, so whatever sits between them may vary.
        // Bal:9900.00 means the balance was 10000.00 before this 100 recharge.
        assertTrue(reply, reply.startsWith("Recharge Success. AT 9812345678 Rs.100"));
        assertTrue(reply, reply.endsWith("Bal:9900.00"));
    }

    @Test
    public void rechargeChecksTheNumberAndAmount() {
        View root = openMobile().getWindow().getDecorView();
        // Nine digits with a valid amount, so only the number check can fail.
        type(root, R.id.login_mobile, "981234567");
        type(root, R.id.amount, "100");
        click(root, R.id.rechargebutton);
        assertEquals("Please Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());

        type(root, R.id.login_mobile, "9812345678");
        // An empty amount with a valid number isolates the amount check.
        type(root, R.id.amount, "");
        click(root, R.id.rechargebutton);
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void radioButtonsSwitchTheOperatorList() {
        Activity activity = openMobile();
        Spinner operators = (Spinner) activity.findViewById(R.id.spinner_recharge_operator);
        assertEquals(5, operators.getAdapter().getCount());
        click(activity.getWindow().getDecorView(), R.id.radiopostpaids);
        // getAdapter() is read again after the tap, so the check holds whether the screen swaps
        // the adapter or refills the same one.
        assertEquals(3, operators.getAdapter().getCount());
        assertEquals("Airtel Postpaid", operators.getAdapter().getItem(0));
    }

    @Test
    public void phonebookAndCallLogPicksKeepTheLastTenDigits() {
        // Robolectric registers PhoneProvider under both authorities before the screen opens, so
        // the pickers' queries reach it.
        Robolectric.buildContentProvider(PhoneProvider.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(PhoneProvider.class).create(CallLog.AUTHORITY);
        Activity activity = openMobile();
        View root = activity.getWindow().getDecorView();
        TextView mobile = (TextView) activity.findViewById(R.id.login_mobile);

        click(root, R.id.btn_phonebook);
        Dialog contacts = waitForDialog(null);
        ListView list = (ListView) contacts.findViewById(R.id.ListView01);
        // performItemClick is given a row built by the adapter, and the pick must also close the
        // dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("9876543210", mobile.getText().toString());
        assertFalse(contacts.isShowing());

        click(root, R.id.btn_calllog);
        Dialog calls = waitForDialog(contacts);
        list = (ListView) calls.findViewById(R.id.ListView01);
        // Unlike the contacts pick, this one clicks the row's LinearLayout01 view rather than the
        // list item.
        list.getAdapter().getView(0, null, list).findViewById(R.id.LinearLayout01).performClick();
        assertEquals("9811122233", mobile.getText().toString());
    }

    /** Taps the first offer of the dialog; the amount must be its price. */
    private static void tapFirstOffer(Activity activity, Dialog offers) {
        ListView list = (ListView) offers.findViewById(R.id.ListView01);
        String first = (String) list.getAdapter().getItem(0);
        // No row view is passed; the listener gets only position 0 and id 0.
        list.performItemClick(null, 0, 0);
        // The expected price runs from index 3 up to the first newline. For example, a row
        // "Rs.149" followed by a newline and a description gives 149.
        assertEquals(first.substring(3, first.indexOf('\n')), ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        assertFalse(offers.isShowing());
    }

    @Test
    public void aTappedOfferOrPlanFillsTheAmount() {
        Activity activity = openMobile();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.rechbtprepaidroffer);
        // With no number typed, the offer button is refused with the same toast as a recharge, so
        // the number must be typed first.
        assertEquals("Please Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_mobile, "9812345678");
        click(root, R.id.rechbtprepaidroffer);
        Dialog offers = waitForDialog(null);
        tapFirstOffer(activity, offers);

        ((Spinner) activity.findViewById(R.id.spinner_recharge_operator)).setSelection(2);
        // Operator index 2 is selected first. The plan button then asks for a circle in an
        // AlertDialog, and the second circle is picked.
        click(root, R.id.rechbtprepaidplan);
        AlertDialog circles = (AlertDialog) waitForDialog(offers);
        circles.getListView().performItemClick(null, 1, 1);
        // The plan list appears only after the circle pick, so it is awaited after the circles
        // dialog and checked like the offers.
        tapFirstOffer(activity, waitForDialog(circles));
    }
}
