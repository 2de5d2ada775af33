/*
 * Tests adding a beneficiary in the RX app. submit fills the form, proves a short IFSC is refused,
 * and returns the OTP dialog once the OTP toast has appeared. The tests then enter the OTP the
 * server texted, a wrong OTP, or the right OTP while the screen is being recreated.
 */
package com.mobile.bonrix.rechargexperts;

import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.KIRAN;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.dialogWith;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.enterSender;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.rows;
import static com.mobile.bonrix.rechargexperts.MoneyTransferTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mobile.bonrix.AppTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddBeneficiaryTest extends AppTest {

    /** Home, Add beneficiary, the sender, the form filled in and submitted; returns the OTP dialog. */
    private View submit(Activity activity) {
        enterSender(activity, R.id.home_addbeni, "9988776655");
        waitFor(() -> activity.findViewById(R.id.dmtedtaccno) != null);
        View root = activity.getWindow().getDecorView();
        assertEquals("Add Beneficiary", title(activity));
        assertEquals("9988776655", text(root, R.id.dmtedtmobilenoadd));
        type(root, R.id.dmtedtaccname, "Arjun Mehta");
        type(root, R.id.dmtedtaccno, "000401234567");
        // Four characters get the invalid-IFSC toast right after the click; eleven characters pass
        // below.
        type(root, R.id.dmtedtifsc, "ICIC");
        click(root, R.id.dmtbtnsubmitadd);
        assertEquals("Invalid IFSC Code.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.dmtedtifsc, "ICIC0000001");
        click(root, R.id.dmtbtnsubmitadd);
        View otp = dialogWith(R.id.edtotp);
        assertEquals("OTP sent to 9988776655. Enter the OTP to confirm the beneficiary.", waitForToast());
        return otp;
    }

    @Test
    public void theRightOtpConfirmsAndOpensTheList() {
        Activity activity = loginRx("9876543210", "1234");
        View otp = submit(activity);
        // The OTP is read from the newest SMS the server recorded. If the text doesn't match the
        // pattern, replaceFirst leaves it whole and the entire SMS is typed.
        String sms = server.sentSms().get(server.sentSms().size() - 1);
        type(otp, R.id.edtotp, sms.replaceFirst("^Your OTP is (\\d+) .*$", "$1"));
        click(otp, R.id.btnotpsend);
        waitFor(() -> "Beneficiary confirmed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming lands on Money Transfer with two rows: the existing KIRAN row and the new
        // beneficiary built from the typed name, account and IFSC.
        waitFor(() -> activity.findViewById(R.id.lvbenilist) != null
                && ((ListView) activity.findViewById(R.id.lvbenilist)).getAdapter().getCount() == 2);
        assertEquals("Money Transfer", title(activity));
        assertEquals(Arrays.asList(KIRAN, "Name: Arjun Mehta\nAcc No: 000401234567\nIFSC Code: ICIC0000001"),
                rows((ListView) activity.findViewById(R.id.lvbenilist), R.id.spinnerTarget1));
    }

    @Test
    public void theOtpReplyAfterTheScreenIsRecreatedIsDropped() {
        Activity activity = loginRx("9876543210", "1234");
        View otp = submit(activity);
        String sms = server.sentSms().get(server.sentSms().size() - 1);
        type(otp, R.id.edtotp, sms.replaceFirst("^Your OTP is (\\d+) .*$", "$1"));
        // performClick runs without click's looper idle, and recreate runs while the server lock
        // is held, so, as with the gas payment, the reply comes after the screen is remade. The
        // test passes if handling that reply throws nothing.
        synchronized (server) {
            otp.findViewById(R.id.btnotpsend).performClick();
            activity.recreate();
        }
        waitForRequests();
    }

    @Test
    public void aWrongOtpIsRefused() {
        Activity activity = loginRx("9876543210", "1234");
        View otp = submit(activity);
        type(otp, R.id.edtotp, "12345");
        click(otp, R.id.btnotpsend);
        // click idled the looper, so the OTP dialog is already gone before the refusal toast. The
        // screen stays on Add Beneficiary without a list.
        assertFalse(otp.isAttachedToWindow());
        waitFor(() -> "Invalid Information.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.findViewById(R.id.lvbenilist));
        assertEquals("Add Beneficiary", title(activity));
    }
}
