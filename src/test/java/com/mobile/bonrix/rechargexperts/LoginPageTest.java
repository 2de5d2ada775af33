/*
 * Tests the RX login page beyond a plain login: forgot PIN, the notification dialog, the demo
 * login and remember me. Each test starts from a new BaseActivity, and the forgot PIN screen
 * replaces the login form inside it. The remember me test launches the page three times to see
 * what the previous login saved.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.bonrix.AppTest;
import com.mobile.bonrix.rechargexperts.activity.BaseActivity;
import com.mobile.bonrix.rechargexperts.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginPageTest extends AppTest {

    @Test
    public void forgotPinResetsThePinAndReturnsToLogin() {
        Activity activity = Robolectric.setupActivity(BaseActivity.class);
        View root = activity.getWindow().getDecorView();
        click(root, R.id.login_forget);
        assertEquals("Forgot PIN", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appbar).getVisibility());

        // Nine digits fail the local check, and the error is shown on the field.
        type(root, R.id.forgot_Email, "900000000");
        click(root, R.id.forgot_btn);
        assertEquals("Please Enter Valid Mobile No.", ((EditText) activity.findViewById(R.id.forgot_Email)).getError().toString());

        type(root, R.id.forgot_Email, "9000000000");
        click(root, R.id.forgot_btn);
        assertEquals("Your PIN has been reset and sent by SMS to 9000000000", waitForToast());
        // The reset is checked both by the toast and by the first SMS the server recorded.
        assertTrue(server.sentSms().get(0).contains("new PIN is"));

        click(root, R.id.forgot_btncancel);
        assertNotNull(activity.findViewById(R.id.login_Email));

        // The toolbar back button also returns to login and removes the forgot form from the view
        // tree.
        click(root, R.id.login_forget);
        click(root, R.id.img_toolbar_back);
        assertNotNull(activity.findViewById(R.id.login_Email));
        assertNull(activity.findViewById(R.id.forgot_Email));
    }

    @Test
    public void notificationShowsTheSavedMessageOrNone() {
        Activity activity = Robolectric.setupActivity(BaseActivity.class);
        click(activity.getWindow().getDecorView(), R.id.ib_notification);
        Dialog dialog = waitForDialog(null);
        assertEquals("No New Message", ((TextView) dialog.findViewById(R.id.textViewmsg1)).getText().toString());
        dialog.findViewById(R.id.BTN_OK1).performClick();
        assertFalse(dialog.isShowing());

        // commit writes synchronously, so the saved message is there when the next click reads the
        // preference.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(AppUtils.NewMsg_PREFERENCE, "New offers on DTH").commit();
        click(activity.getWindow().getDecorView(), R.id.ib_notification);
        assertEquals("New offers on DTH",
                ((TextView) waitForDialog(dialog).findViewById(R.id.textViewmsg1)).getText().toString());
    }

    @Test
    public void demoLogsInToTheDemoAccount() {
        Activity activity = Robolectric.setupActivity(BaseActivity.class);
        click(activity.getWindow().getDecorView(), R.id.login_tv_demo);
        waitFor(activity::isFinishing);
        // The demo login leaves the demo account's number in the static
        // AppUtils.RECHARGE_REQUEST_MOBILENO and starts the next activity.
        assertEquals("9000000000", AppUtils.RECHARGE_REQUEST_MOBILENO);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberMeKeepsOrClearsTheLogin() {
        Activity activity = Robolectric.setupActivity(BaseActivity.class);
        View root = activity.getWindow().getDecorView();
        ((CheckBox) activity.findViewById(R.id.checkbox_remember)).setChecked(true);
        type(root, R.id.login_Email, "9876543210");
        type(root, R.id.login_Password, "1234");
        click(root, R.id.Login_btn);
        waitFor(activity::isFinishing);

        // A new launch shows the saved mobile and PIN, with remember me still ticked.
        Activity next = Robolectric.setupActivity(BaseActivity.class);
        assertEquals("9876543210", ((EditText) next.findViewById(R.id.login_Email)).getText().toString());
        assertEquals("1234", ((EditText) next.findViewById(R.id.login_Password)).getText().toString());
        CheckBox remember = (CheckBox) next.findViewById(R.id.checkbox_remember);
        assertTrue(remember.isChecked());

        // Unticking and logging in with the prefilled values clears what was saved, so the third
        // launch starts empty and unticked.
        remember.setChecked(false);
        click(next.getWindow().getDecorView(), R.id.Login_btn);
        waitFor(next::isFinishing);
        Activity third = Robolectric.setupActivity(BaseActivity.class);
        assertEquals("", ((EditText) third.findViewById(R.id.login_Email)).getText().toString());
        assertFalse(((CheckBox) third.findViewById(R.id.checkbox_remember)).isChecked());
    }
}
