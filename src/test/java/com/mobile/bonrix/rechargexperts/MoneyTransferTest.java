/*
 * Tests the money-transfer screens, starting from a dialog on Home that asks the sender's mobile.
 * The tests drive the beneficiary list, the transfer form with its charge check, the history tab
 * and the add-beneficiary tab, and check their texts. openList logs in and enters sender
 * 9988776655. transferForm opens the first row's transfer dialog. rows reads list text by drawing
 * every adapter row, and parts pulls each part's amount out of the Info dialog. enterSender is
 * also used by NavigationTest.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTransferTest extends AppTest {

    /** Taps a home button that asks the sender's mobile, types it into the dialog's field and presses OK. */
    public static void enterSender(Activity home, int button, String mobile) {
        click(home.getWindow().getDecorView(), button);
        // getLatestDialog is read right after the click with no waiting, so the asking dialog must
        // already be the newest one.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // field searches the dialog's view tree, so no id of the input is needed.
        field(ask.getWindow().getDecorView()).setText(mobile);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search: returns the view itself if it is an EditText, else the first EditText
     * found among its children in order, else null. A leaf that is not an EditText ends the loop
     * at once.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The newest dialog on screen that holds the view (progress dialogs come and go in between). */
    public static View dialogWith(int id) {
        // A one-element array lets the lambda hand back its result, since a captured local must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // The loop never breaks, so among showing dialogs that hold the view, the last one
            // listed wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0].getWindow().getDecorView();
    }

    public static String text(View root, int id) {
        // Throws if the id is not found under root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of every row of a list, as its adapter draws them. */
    public static List<String> rows(ListView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row each time, so the text is what
            // the adapter would draw, not what is on screen.
            rows.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return rows;
    }

    /** The amount of each part the Info dialog reports with the given outcome. */
    public static List<String> parts(String info, String outcome) {
        List<String> parts = new ArrayList<>();
        // The outcome is pasted in unquoted, so its '.' matches any character. Each match is one
        // digit, ")", ". Transfer Amount = Rs.", whole rupees, then " [" and the outcome. For
        // example, "2). Transfer Amount = Rs.5000 [Transaction Successful" yields 5000.
        Matcher m = Pattern.compile("\\d\\)\\. Transfer Amount = Rs\\.(\\d+) \\[" + outcome).matcher(info);
        while (m.find()) {
            parts.add(m.group(1));
        }
        return parts;
    }

    /**
     * The text of Kiran's beneficiary row, checked both in the list and as the transfer form's
     * bank details.
     */
    public static final String KIRAN = "Name: Kiran Kumar\nAcc No: 123456789012\nIFSC Code: SBIN0001234";

    /**
     * Waits first for the list view and then for exactly one row and a filled balance, because
     * both arrive after the screen appears.
     */
    private Activity openList(String mobile, String pin) {
        Activity activity = loginRx(mobile, pin);
        enterSender(activity, R.id.home_moneytransfer, "9988776655");
        // The list view exists only once the screen has been switched in, so it is awaited before
        // it is cast.
        waitFor(() -> activity.findViewById(R.id.lvbenilist) != null);
        ListView list = (ListView) activity.findViewById(R.id.lvbenilist);
        waitFor(() -> list.getAdapter().getCount() == 1 && text(activity.getWindow().getDecorView(), R.id.textuserbalance).length() > 0);
        return activity;
    }

    private View transferForm(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lvbenilist);
        // Clicks the transfer button of a freshly drawn row 0, then waits for the dialog that
        // holds the amount field.
        click(list.getAdapter().getView(0, null, list), R.id.btntransfer);
        return dialogWith(R.id.dmtedtamnt);
    }

    @Test
    public void transferGoesInPartsOf5000AndShowsInHistory() {
        Activity activity = openList("9123456780", "4321");
        View root = activity.getWindow().getDecorView();
        assertEquals("Money Transfer", title(activity));
        // 50000.00 is the balance before any transfer, and the sender limit shows separately as
        // 25000.00.
        assertEquals("50000.00", text(root, R.id.textuserbalance));
        assertEquals("Limit : Rs.25000.00", text(root, R.id.textlimitshow));
        assertEquals(Arrays.asList(KIRAN), rows((ListView) activity.findViewById(R.id.lvbenilist), R.id.spinnerTarget1));

        View form = transferForm(activity);
        assertEquals(KIRAN, text(form, R.id.textbankdet));
        type(form, R.id.dmtedtamnt, "12000");
        click(form, R.id.dmtbtntfrcheckcharges);
        View charges = dialogWith(R.id.textViewmsg1);
        // 12000 goes as 5000, 5000 and 2000, three transfers. The charge of 120.00 equals 1% of
        // each part: 50 + 50 + 20.
        assertEquals("Charge for Rs.12000 in 3 transfers = 120.00", text(charges, R.id.textViewmsg1));
        click(charges, R.id.BTN_OK1);

        // The PIN typed into the form is the same 4321 used to log in.
        type(form, R.id.dmtedtpin, "4321");
        click(form, R.id.dmtbtntfrproceed);
        String info = text(dialogWith(R.id.textViewmsg1), R.id.textViewmsg1);
        // startsWith pins the total line; parts then reads the per-part lines after it.
        assertTrue(info, info.startsWith("Transfer Total Amount = 12000\n"));
        assertEquals(Arrays.asList("5000", "5000", "2000"), parts(info, "Transaction Successful"));
        // The balance is refreshed after the transfer, so it is polled: 50000 - 12000 - 120 =
        // 37880.00.
        waitFor(() -> text(root, R.id.textuserbalance).equals("37880.00"));
        assertEquals(Arrays.asList(KIRAN), rows((ListView) activity.findViewById(R.id.lvbenilist), R.id.spinnerTarget1));

        // linlayhrztrbb opens the history tab, whose list fills later, hence the wait for three
        // rows.
        click(root, R.id.linlayhrztrbb);
        ListView history = (ListView) activity.findViewById(R.id.lvtranslist);
        waitFor(() -> history.getAdapter().getCount() == 3);
        // Rows carry the date as dd-MM-yyyy, compared with today's date from the local clock.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        List<String> rows = rows(history, R.id.transTarget1);
        // The newest row comes first: the 2000 part was sent last, so it heads the two 5000 parts.
        String[] amounts = {"2000.00", "5000.00", "5000.00"};
        for (int i = 0; i < 3; i++) {
            String row = rows.get(i);
            // (?s) lets ".*" span newlines. The name must appear upper-cased and the transfer type
            // must appear as (IMPS).
            assertTrue(row, row.matches("(?s)" + today + " \\d\\d:\\d\\d:\\d\\d\nStatus: Success\nAmount: " + amounts[i]
                    + "\nName: KIRAN KUMAR\n.*Acc: 123456789012 \\(IMPS\\).*"));
        }
    }

    @Test
    public void aFailedPartShowsAsFailAndTheFormChecksItsInput() {
        // This user's balance is below 12000 but covers 10000, which the later NEFT transfer
        // relies on.
        Activity activity = openList("9876543210", "1234");
        View form = transferForm(activity);
        // Each step leaves exactly one input wrong, so each toast names that input's check.
        type(form, R.id.dmtedtamnt, "12000");
        type(form, R.id.dmtedtpin, "1234");
        click(form, R.id.dmtbtntfrproceed);
        assertEquals("Your Balance is lower than Transfer Amount.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.dmtedtamnt, "");
        click(form, R.id.dmtbtntfrproceed);
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.dmtedtamnt, "10000");
        type(form, R.id.dmtedtpin, "");
        click(form, R.id.dmtbtntfrproceed);
        assertEquals("Invalid Pin.", ShadowToast.getTextOfLatestToast());

        // the balance covers 10000 but not the charges: the second part fails
        type(form, R.id.dmtedtpin, "1234");
        // NEFT is picked so the failed row can be recognised by its (NEFT) tag in the history.
        click(form, R.id.radioneft);
        click(form, R.id.dmtbtntfrproceed);
        String info = text(dialogWith(R.id.textViewmsg1), R.id.textViewmsg1);
        // The Info text reports one 5000 part succeeded and one 5000 part failed for balance.
        assertEquals(Arrays.asList("5000"), parts(info, "Transaction Successful"));
        assertEquals(Arrays.asList("5000"), parts(info, "Transaction Failed. Insufficient balance"));

        click(activity.getWindow().getDecorView(), R.id.linlayhrztrbb);
        ListView history = (ListView) activity.findViewById(R.id.lvtranslist);
        // There are two rows because the 10000 went as two 5000 parts; the failed part is newer,
        // so it comes first.
        waitFor(() -> history.getAdapter().getCount() == 2);
        List<String> rows = rows(history, R.id.transTarget1);
        assertTrue(rows.get(0), rows.get(0).contains("\nStatus: Fail\nAmount: 5000.00\n") && rows.get(0).contains("(NEFT)"));
        assertTrue(rows.get(1), rows.get(1).contains("\nStatus: Success\nAmount: 5000.00\n"));
    }

    @Test
    public void addTabChecksTheForm() {
        Activity activity = openList("9876543210", "1234");
        View root = activity.getWindow().getDecorView();
        // linlayhrzstvbb opens the add tab, whose mobile field starts out holding the sender
        // entered on Home.
        click(root, R.id.linlayhrzstvbb);
        assertEquals("9988776655", text(root, R.id.dmtedtmobilenoaddbb));
        // Each submit fixes the previous field and leaves the next one wrong, in the order mobile,
        // name, account, bank. The bank check also guards Verify.
        type(root, R.id.dmtedtmobilenoaddbb, "998877665");
        click(root, R.id.dmtbtnsubmitaddbb);
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.dmtedtmobilenoaddbb, "9988776655");
        type(root, R.id.dmtedtaccnamebb, "P");
        click(root, R.id.dmtbtnsubmitaddbb);
        assertEquals("Invalid Beneficiary Name.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.dmtedtaccnamebb, "Priya");
        type(root, R.id.dmtedtaccnobb, "50100");
        click(root, R.id.dmtbtnsubmitaddbb);
        assertEquals("Invalid Account Number.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.dmtedtaccnobb, "50100123456789");
        click(root, R.id.dmtbtnsubmitaddbb);
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());
        click(root, R.id.dmtbtnverify);
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());

        // typing in the bank search before the bank list has come
        root.findViewById(R.id.dmtedtbankname).performClick();
        // The search text is set at once on any shown dialog holding EditText01, so the typing
        // happens before any bank list can be shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.EditText01) != null) {
                ((TextView) d.findViewById(R.id.EditText01)).setText("hdfc");
            }
        }
        View search = dialogWith(R.id.EditText01);
        ListView banks = (ListView) search.findViewById(R.id.ListView01);
        // The adapter is awaited and the text typed again, so the filter runs against the loaded
        // list and leaves one HDFC row.
        waitFor(() -> banks.getAdapter() != null);
        type(search, R.id.EditText01, "hdfc");
        waitFor(() -> banks.getAdapter().getCount() == 1);
        banks.getAdapter().getView(0, null, banks).performClick();
        // "HDFC" is too short for an IFSC, so overwriting the code filled by the bank pick makes
        // the IFSC check fail.
        type(root, R.id.dmtedtifscbb, "HDFC");
        click(root, R.id.dmtbtnsubmitaddbb);
        assertEquals("Invalid IFSC Code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankSearchFiltersVerifyFillsTheNameAndSubmitAdds() {
        Activity activity = openList("9876543210", "1234");
        View root = activity.getWindow().getDecorView();
        click(root, R.id.linlayhrzstvbb);
        click(root, R.id.dmtedtbankname);
        View search = dialogWith(R.id.EditText01);
        ListView banks = (ListView) search.findViewById(R.id.ListView01);
        // Four banks show before any filter. The filter matches part of the name regardless of
        // case: "ic" leaves ICICI Bank and "hd" leaves HDFC Bank.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        type(search, R.id.EditText01, "ic");
        waitFor(() -> rows(banks, R.id.spinnerTarget1).equals(Arrays.asList("ICICI Bank")));
        type(search, R.id.EditText01, "hd");
        waitFor(() -> rows(banks, R.id.spinnerTarget1).equals(Arrays.asList("HDFC Bank")));
        type(search, R.id.EditText01, "");
        waitFor(() -> banks.getAdapter().getCount() == 4);
        type(search, R.id.EditText01, "hdfc");
        waitFor(() -> banks.getAdapter().getCount() == 1);
        banks.getAdapter().getView(0, null, banks).performClick();
        assertEquals("HDFC Bank", text(root, R.id.dmtedtbankname));
        // Picking a bank also fills its IFSC code and detaches the search dialog.
        assertEquals("HDFC0000001", text(root, R.id.dmtedtifscbb));
        assertFalse(search.isAttachedToWindow());

        type(root, R.id.dmtedtaccnobb, "50100123456789");
        // "xx" must be replaced by the holder's name that Verify returns.
        type(root, R.id.dmtedtaccnamebb, "xx");
        click(root, R.id.dmtbtnverify);
        waitFor(() -> text(root, R.id.dmtedtaccnamebb).equals("Priya Sharma"));
        assertEquals("Account Verified: Priya Sharma", waitForToast());

        click(root, R.id.dmtbtnsubmitaddbb);
        // The add toast is polled because it follows the request. The list then grows to two rows,
        // Kiran first and Priya appended.
        waitFor(() -> "Beneficiary Priya Sharma added successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ((ListView) activity.findViewById(R.id.lvbenilist)).getAdapter().getCount() == 2);
        assertEquals(Arrays.asList(KIRAN, "Name: Priya Sharma\nAcc No: 50100123456789\nIFSC Code: HDFC0000001"),
                rows((ListView) activity.findViewById(R.id.lvbenilist), R.id.spinnerTarget1));
    }

    @Test
    public void homeChecksTheSendersMobile() {
        Activity activity = loginRx("9876543210", "1234");
        // Nine digits fail the mobile check. A well-formed but unknown sender is refused too, so
        // the app stays on Home and no beneficiary list is created.
        enterSender(activity, R.id.home_moneytransfer, "998877665");
        assertEquals("Invalid Mobile No.", waitForToast());
        enterSender(activity, R.id.home_moneytransfer, "9000000001");
        waitFor(() -> "Customer Not Registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(activity.findViewById(R.id.home_mobile));
        assertNull(activity.findViewById(R.id.lvbenilist));
    }
}
