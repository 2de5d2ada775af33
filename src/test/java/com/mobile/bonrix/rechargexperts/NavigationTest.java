/*
 * Walks from Home into each main screen and back. openAndGoBack opens a screen, waits for its
 * title and for every progress dialog to close, checks the tab bar's visibility, presses back and
 * expects Home with the tabs hidden. Of the six screens, only Utility shows tabs.
 */
package com.mobile.bonrix.rechargexperts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.mobile.bonrix.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends AppTest {

    /** Opens a screen from home, checks its title and tabs, and goes back home. */
    public static void openAndGoBack(Activity home, int button, String title, int tabs) {
        // These two tiles first ask for a sender mobile in a dialog, so a plain click would not
        // reach their screen.
        if (button == R.id.home_moneytransfer || button == R.id.home_addbeni) {
            MoneyTransferTest.enterSender(home, button, "9988776655");
        } else {
            click(home.getWindow().getDecorView(), button);
        }
        waitFor(() -> title.equals(title(home)));
        // a person goes back once the screen has loaded
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(tabs, home.findViewById(R.id.tabs).getVisibility());
        home.onBackPressed();
        waitFor(() -> "Home".equals(title(home)));
        assertEquals(View.GONE, home.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void everyScreenOpensFromHomeWithItsTitleAndBackReturns() {
        Activity home = loginRx("9876543210", "1234");
        openAndGoBack(home, R.id.home_mobile, "Mobile Recharge", View.GONE);
        openAndGoBack(home, R.id.home_gas, "Utility", View.VISIBLE);
        openAndGoBack(home, R.id.home_commission, "My Commission", View.GONE);
        openAndGoBack(home, R.id.home_outstanding, "Outstanding", View.GONE);
        openAndGoBack(home, R.id.home_moneytransfer, "Money Transfer", View.GONE);
        openAndGoBack(home, R.id.home_addbeni, "Add Beneficiary", View.GONE);
    }
}
