/*
 * Reuses the rechargexperts gas bill helpers for the FP app. openGas opens Utility from FP's home,
 * then the helper either pays or recreates the screen while the server lock is held.
 */
package com.mobile.bonrix.fastepay;

import com.mobile.bonrix.AppTest;

import org.junit.Test;

public class GasBillTest extends AppTest {

    @Test
    public void gasBillIsPaidAfterConfirming() {
        com.mobile.bonrix.rechargexperts.GasBillTest.payAndReturnToUtility(
                com.mobile.bonrix.rechargexperts.GasBillTest.openGas(loginFp("9876543210", "1234")));
    }

    @Test
    public void aReplyAfterTheScreenIsRecreatedIsDropped() {
        com.mobile.bonrix.rechargexperts.GasBillTest.recreateWhilePaying(
                com.mobile.bonrix.rechargexperts.GasBillTest.openGas(loginFp("9876543210", "1234")), server);
    }
}
