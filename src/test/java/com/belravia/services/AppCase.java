/*
 * Base for Robolectric UI tests. Before each test it starts ApiServer and resets its tables, and
 * it offers helpers that the subclasses chain together. loggedIn writes a users row into the app's
 * preferences, screens are then built, and await pumps the main looper until Volley replies have
 * updated the views. texts, latestDialog and press then read and drive what is on screen.
 */
package com.belravia.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belravia.services.Preference.Data;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * Runs each test against a fresh copy of the back-end stand-in's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * unique_id values of seeded users, matched against the users table by loggedIn and row.
     */
    protected static final String CUSTOMER = "1663020500@pow";
    protected static final String PROVIDER = "1663020700@pow";
    protected static final String ADMIN = "1663020468@pow";

    @Before
    public void standIn() throws Exception {
        // Resetting before every test means rows added by one test never show up in the next.
        ApiServer.start();
        ApiServer.reset();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Volley delivers replies there), at most 10 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 10000 ms from now; the 10 ms sleeps let network threads deliver replies
        // between looper runs.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs the work posted to the main thread, where the reply listeners run, so the
            // condition is checked only after that work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Stores the user as the login screen does after a successful login. */
    protected static void loggedIn(String uniqueId) throws Exception {
        // Without a match no user data is stored, yet the status below is still set to "1"; with
        // duplicate ids the last row wins.
        for (JSONObject user : ApiServer.rows("users")) {
            if (user.getString("unique_id").equals(uniqueId)) {
                new Data(context()).SETUSERDATA(user.toString());
            }
        }
        new Data(context()).SETUSERSTATUS("1");
    }

    /**
     * Returns the first row whose key, read with optString, equals value; a missing key reads as
     * empty text, and null comes back when no row matches.
     */
    protected static JSONObject row(String table, String key, String value) {
        for (JSONObject row : ApiServer.rows(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The visible texts under a view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone views and all their children are skipped, so text inside a collapsed
        // section never appears in the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no blank line; Buttons are TextViews too, so their labels are
        // included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the dialog's visible button with that text. */
    protected static void press(Dialog dialog, String text) {
        // Searches the dialog's whole decor view, and the first visible Button in depth-first
        // order with that text wins.
        Button button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text + " in\n" + texts(dialog.getWindow().getDecorView()));
        }
        button.performClick();
        // Running the looper lets the work the click posted, such as a dismiss or finish, take
        // effect before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The label must match exactly, including case.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
