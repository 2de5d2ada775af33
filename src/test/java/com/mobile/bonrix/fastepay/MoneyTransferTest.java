/*
 * Exercises FP's money transfer screen for a sender entered through enterSender. One test adds a
 * beneficiary without picking a bank; the other sends a transfer that the server splits into
 * parts, charges for and records in history. Both tests wait for lvbenilist before touching the
 * tabs or rows.
 */
package com.mobile.bonrix.fastepay;

import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.KIRAN;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.dialogWith;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.enterSender;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.parts;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.rows;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mobile.bonrix.AppTest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyTransferTest extends AppTest {

    @Test
    public void addTabAsksForABankBeforeSubmitting() {
        Activity activity = loginFp("9123456780", "4321");
        View root = activity.getWindow().getDecorView();
        enterSender(activity, R.id.home_moneytransfer, "9988776655");
        waitFor(() -> activity.findViewById(R.id.lvbenilist) != null);
        // The add tab is opened and every field but the bank is filled, so only the bank rule can
        // fail. The toast is read at once because click has already idled the main looper.
        click(root, R.id.linlayhrzstvbb);
        type(root, R.id.dmtedtaccnamebb, "Priya");
        type(root, R.id.dmtedtaccnobb, "50100123456789");
        type(root, R.id.dmtedtifscbb, "HDFC0000001");
        click(root, R.id.dmtbtnsubmitaddbb);
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferGoesInPartsOf5000AndShowsInHistory() {
        Activity activity = loginFp("9123456780", "4321");
        View root = activity.getWindow().getDecorView();
        enterSender(activity, R.id.home_moneytransfer, "9988776655");
        waitFor(() -> activity.findViewById(R.id.lvbenilist) != null);
        ListView list = (ListView) activity.findViewById(R.id.lvbenilist);
        // The wait needs both the single row and a non-empty balance text before any value is
        // compared.
        waitFor(() -> list.getAdapter().getCount() == 1 && text(root, R.id.textuserbalance).length() > 0);
        assertEquals("Money Transfer", title(activity));
        assertEquals("50000.00", text(root, R.id.textuserbalance));
        assertEquals("Limit : Rs.25000.00", text(root, R.id.textlimitshow));
        assertEquals(Arrays.asList(KIRAN), rows(list, R.id.spinnerTarget1));

        // getView builds the first row's view so its transfer button can be clicked, which opens
        // the amount form dialog.
        click(list.getAdapter().getView(0, null, list), R.id.btntransfer);
        View form = dialogWith(R.id.dmtedtamnt);
        type(form, R.id.dmtedtamnt, "12000");
        click(form, R.id.dmtbtntfrcheckcharges);
        View charges = dialogWith(R.id.textViewmsg1);
        // 12000 is quoted as 3 transfers (5000, 5000 and 2000, as asserted below) with a total
        // charge of 120.00.
        assertEquals("Charge for Rs.12000 in 3 transfers = 120.00", text(charges, R.id.textViewmsg1));
        click(charges, R.id.BTN_OK1);

        type(form, R.id.dmtedtpin, "4321");
        click(form, R.id.dmtbtntfrproceed);
        String info = text(dialogWith(R.id.textViewmsg1), R.id.textViewmsg1);
        assertTrue(info, info.startsWith("Transfer Total Amount = 12000\n"));
        assertEquals(Arrays.asList("5000", "5000", "2000"), parts(info, "Transaction Successful"));
        // 50000.00 less the 12000 sent and the 120.00 charge gives 37880.00.
        waitFor(() -> text(root, R.id.textuserbalance).equals("37880.00"));
        assertEquals(Arrays.asList(KIRAN), rows((ListView) activity.findViewById(R.id.lvbenilist), R.id.spinnerTarget1));

        click(root, R.id.linlayhrztrbb);
        ListView history = (ListView) activity.findViewById(R.id.lvtranslist);
        // History shows one row per part. The amounts come back 2000, 5000, 5000, the reverse of
        // the order in which the parts were reported, and each row must carry today's date.
        waitFor(() -> history.getAdapter().getCount() == 3);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        List<String> rows = rows(history, R.id.transTarget1);
        String[] amounts = {"2000.00", "5000.00", "5000.00"};
        for (int i = 0; i < 3; i++) {
            String row = rows.get(i);
            assertTrue(row, row.matches("(?s)" + today + " \\d\\d:\\d\\d:\\d\\d\nStatus: Success\nAmount: " + amounts[i]
                    + "\nName: KIRAN KUMAR\n.*Acc: 123456789012 \\(IMPS\\).*"));
        }
    }
}
