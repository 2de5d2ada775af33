/*
 * Opens each FP home entry and goes back through the shared openAndGoBack helper. View.VISIBLE is
 * passed only for Utility, the screen whose tab strip GasBillTest.openGas expects to be visible.
 */
package com.mobile.bonrix.fastepay;

import static com.mobile.bonrix.rechargexperts.NavigationTest.openAndGoBack;

import android.app.Activity;
import android.view.View;

import com.mobile.bonrix.AppTest;

import org.junit.Test;

public class NavigationTest extends AppTest {

    @Test
    public void everyScreenOpensFromHomeWithItsTitleAndBackReturns() {
        Activity home = loginFp("9876543210", "1234");
        openAndGoBack(home, R.id.home_mobile, "Mobile Recharge", View.GONE);
        openAndGoBack(home, R.id.home_gas, "Utility", View.VISIBLE);
        openAndGoBack(home, R.id.home_commission, "My Commission", View.GONE);
        openAndGoBack(home, R.id.home_moneytransfer, "Money Transfer", View.GONE);
    }
}
