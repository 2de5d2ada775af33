/*
 * Drives an FP mobile recharge from home through the confirm dialog to the server's reply dialog.
 */
package com.mobile.bonrix.fastepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;

import org.junit.Test;

public class MobileRechargeTest extends AppTest {

    @Test
    public void rechargeSendsTheConfirmedRequestAndShowsTheReply() {
        Activity activity = loginFp("9876543210", "1234");
        View root = activity.getWindow().getDecorView();
        click(root, R.id.home_mobile);
        assertEquals("Mobile Recharge", title(activity));
        ((Spinner) activity.findViewById(R.id.spinner_recharge_operator)).setSelection(2);
        type(root, R.id.login_mobile, "9812345678");
        type(root, R.id.amount, "249");
        click(root, R.id.rechargebutton);
        // waitForDialog skips progress dialogs. The confirm text is the request line built from
        // the operator code for spinner position 2, the number and the amount, ending in ****.
        Dialog confirm = waitForDialog(null);
        assertEquals("JO 9812345678 249 ****", ((TextView) confirm.findViewById(R.id.textViewmsg1)).getText().toString());
        confirm.findViewById(R.id.BTN_OK1).performClick();

        // Passing confirm makes the wait ignore that dialog and return the newer reply dialog.
        // Only the reply's start and end are checked, so its middle may vary.
        String reply = ((TextView) waitForDialog(confirm).findViewById(android.R.id.message)).getText().toString();
        assertTrue(reply, reply.startsWith("Recharge Success. JO 9812345678 Rs.249"));
        assertTrue(reply, reply.endsWith("Bal:9751.00"));
    }
}
