package com.mobile.bonrix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts a fresh back-end stand-in for each test and drives the apps from their launchers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendStub server;

    @Before
    public void startServer() throws Exception {
        server = BackendStub.start(0, Paths.get("stubs/seed.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper and its clock until the condition holds (background requests post their results to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits till the requests that the screens started are answered and their results have run. */
    protected static void waitForRequests() {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0] && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith("com.mobile.bonrix.")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a dialog newer than the given one (or any, for null), shown; progress dialogs don't count. */
    protected static Dialog waitForDialog(Dialog older) {
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != older && latest.isShowing() && !(latest instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks as a person would: one click, then the main looper runs (Butter Knife debounces clicks till then). */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through RX's launcher; returns the home activity that the login starts. */
    protected static Activity loginRx(String mobile, String pin) {
        Activity login = Robolectric.setupActivity(com.mobile.bonrix.rechargexperts.activity.BaseActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, com.mobile.bonrix.rechargexperts.R.id.login_Email, mobile);
        type(root, com.mobile.bonrix.rechargexperts.R.id.login_Password, pin);
        click(root, com.mobile.bonrix.rechargexperts.R.id.Login_btn);
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(com.mobile.bonrix.rechargexperts.activity.BaseNavigationActivity.class, next)
                .setup().get();
    }

    /** Logs in through FP's launcher; returns it once it shows home. */
    protected static Activity loginFp(String mobile, String pin) {
        Activity activity = Robolectric.setupActivity(com.mobile.bonrix.fastepay.activity.BaseNavigationActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, com.mobile.bonrix.fastepay.R.id.login_Email, mobile);
        type(root, com.mobile.bonrix.fastepay.R.id.login_Password, pin);
        click(root, com.mobile.bonrix.fastepay.R.id.Login_btn);
        waitFor(() -> activity.findViewById(com.mobile.bonrix.fastepay.R.id.home_mobile) != null);
        return activity;
    }

    protected static String title(Activity activity) {
        return ((TextView) activity.findViewById(com.mobile.bonrix.rechargexperts.R.id.toolbar_title)).getText().toString();
    }
}
