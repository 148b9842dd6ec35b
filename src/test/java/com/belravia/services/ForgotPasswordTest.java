/*
 * Drives the forgot-password screen, opened from the customer login, through three steps: request
 * a code, verify it, and set a new password. It checks toasts, field visibility and the stored
 * user row. requestCode captures System.out while the code is requested, so a test can type back
 * the code the server printed. The one send button advances whichever step the screen is on, so
 * the steps must run in order.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.belravia.services.Activity.Authentication.UserAutheLogin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppCase {

    /**
     * Clicks send, then waits until the latest toast equals the expected text. If the step shows a
     * different toast, the wait is never met rather than passing quietly.
     */
    private static void send(ForgotPassword screen, String expectedToast) throws Exception {
        screen.findViewById(R.id.send).performClick();
        await(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code and returns the one the stand-in's SMS gateway printed. */
    private static String requestCode(ForgotPassword screen, String mobile) throws Exception {
        // The current stream is kept so the finally block can put it back; otherwise a failed send
        // would leave all later output going to the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the byte buffer straight away, so the printed SMS
        // line is there before the regex reads it.
        System.setOut(new PrintStream(printed, true));
        try {
            ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
            send(screen, "A one-time code has been sent to your mobile");
        } finally {
            System.setOut(out);
        }
        // Group 1 takes the run of digits after "is". For example, "SMS to 9000000001: your
        // one-time code is 4821" gives "4821".
        Matcher code = Pattern.compile("SMS to " + mobile + ": your one-time code is (\\d+)").matcher(printed.toString());
        // If no matching SMS line was printed, find is false and the test fails here instead of
        // typing a null code.
        assertTrue(code.find());
        return code.group(1);
    }

    /**
     * Opens the customer login (status "1"), clicks forgot, and builds ForgotPassword from the
     * intent that login started, so the screen gets whatever extras login passes.
     */
    private static ForgotPassword fromLogin() {
        UserAutheLogin login = LoginTest.open("1");
        login.findViewById(R.id.forgot).performClick();
        return Robolectric.buildActivity(ForgotPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theRightCodeSetsAPasswordThatLogsIn() throws Exception {
        ForgotPassword screen = fromLogin();
        String code = requestCode(screen, "9000000001");
        // The code field is only shown once a code has been sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otp).getVisibility());
        ((EditText) screen.findViewById(R.id.otp)).setText(code);
        send(screen, "Code verified");
        ((EditText) screen.findViewById(R.id.c_paassword)).setText("fresh1");
        ((EditText) screen.findViewById(R.id.Connewpaassword)).setText("other");
        // Clicked without send(), because the mismatch toast is expected straight away, before any
        // server reply.
        screen.findViewById(R.id.send).performClick();
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.Connewpaassword)).setText("fresh1");
        send(screen, "Password updated");
        // A successful update finishes the screen.
        assertTrue(screen.isFinishing());

        // The new password must work through the real login flow.
        LoginTest.assertLoggedIn(LoginTest.logIn("1", "9000000001", "fresh1"), CUSTOMER);
    }

    @Test
    public void aWrongCodeAndAnUnknownMobileAreRefused() throws Exception {
        ForgotPassword screen = fromLogin();
        ((EditText) screen.findViewById(R.id.mobile)).setText("9111111111");
        // An unknown mobile is refused at the first step, before any code is issued.
        send(screen, "This mobile number is not registered");
        String code = requestCode(screen, "9000000001");
        ((EditText) screen.findViewById(R.id.otp)).setText(code.equals("1000") ? "1001" : "1000");
        send(screen, "Wrong one-time code");
        // After a wrong code, the password step stays hidden, the screen stays open and the stored
        // password keeps its seeded value.
        assertEquals(View.GONE, screen.findViewById(R.id.c_paassword).getVisibility());
        assertFalse(screen.isFinishing());
        assertEquals("asha123", row("users", "mobile", "9000000001").getString("password"));
    }
}
