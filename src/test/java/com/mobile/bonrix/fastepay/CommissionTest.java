/*
 * Runs the rechargexperts commission helpers against the FP app. It logs in through loginFp and
 * passes the activity, and the server for the recreate case.
 */
package com.mobile.bonrix.fastepay;

import com.mobile.bonrix.AppTest;

import org.junit.Test;

public class CommissionTest extends AppTest {

    @Test
    public void commissionRowsComeFromTheServer() {
        com.mobile.bonrix.rechargexperts.CommissionTest.openCommission(loginFp("9876543210", "1234"));
    }

    @Test
    public void aListAfterTheScreenIsRecreatedIsDropped() {
        com.mobile.bonrix.rechargexperts.CommissionTest.recreateWhileLoading(loginFp("9000000000", "1111"), server);
    }
}
