/*
 * Checks the FP launcher's login flow. The launcher itself shows the login page, a valid login
 * turns that same activity into home, and bad input is caught first on the device and then by the
 * server.
 */
package com.mobile.bonrix.fastepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mobile.bonrix.AppTest;
import com.mobile.bonrix.fastepay.activity.BaseNavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void launcherShowsTheLoginPage() {
        Activity activity = Robolectric.setupActivity(BaseNavigationActivity.class);
        assertNotNull(activity.findViewById(R.id.login_Email));
        assertNotNull(activity.findViewById(R.id.login_Password));
        assertEquals("Login", title(activity));
    }

    @Test
    public void loginOpensHome() {
        Activity home = loginFp("9876543210", "1234");
        assertEquals("Home", title(home));
        assertEquals(View.GONE, home.findViewById(R.id.home_outstanding).getVisibility());
    }

    @Test
    public void loginChecksTheMobileAndShowsTheServersReason() {
        Activity activity = Robolectric.setupActivity(BaseNavigationActivity.class);
        View root = activity.getWindow().getDecorView();
        // Nine digits fail the local check, which reports through the field's error text rather
        // than a toast.
        type(root, R.id.login_Email, "987654321");
        type(root, R.id.login_Password, "1234");
        click(root, R.id.Login_btn);
        assertEquals("Please Enter Valid Mobile No.", ((EditText) activity.findViewById(R.id.login_Email)).getError().toString());

        type(root, R.id.login_Email, "9876543210");
        // A well-formed mobile with the wrong PIN passes the local check, and the server's refusal
        // comes back as a toast. home_mobile staying absent shows the login page never gave way to
        // home.
        type(root, R.id.login_Password, "9999");
        click(root, R.id.Login_btn);
        assertEquals("Invalid Mobile No or PIN", waitForToast());
        assertNull(activity.findViewById(R.id.home_mobile));
    }
}
