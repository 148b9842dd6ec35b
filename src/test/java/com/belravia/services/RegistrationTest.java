/*
 * Registers a new customer through the login footer and then logs in with the new credentials. It
 * also checks that an empty name and an already registered mobile are refused. fromLoginFooter
 * confirms the footer passes "no-admin" as auth-user, which is saved as the new user's added_by.
 * fill sets all five fields and submits in one call.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belravia.services.Activity.Authentication.UserAutheLogin;
import com.belravia.services.Activity.Authentication.UserRegistrations;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppCase {

    private UserRegistrations fromLoginFooter() {
        UserAutheLogin login = LoginTest.open("1");
        // The footer opens registration with auth-user "no-admin".
        login.findViewById(R.id.footer).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals("no-admin", opened.getStringExtra("auth-user"));
        return Robolectric.buildActivity(UserRegistrations.class, opened).setup().get();
    }

    private static void fill(UserRegistrations form, String name, String mobile, String password) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.email)).setText("ravi@belravia.example");
        ((EditText) form.findViewById(R.id.address)).setText("3 Lake View");
        ((EditText) form.findViewById(R.id.c_paassword)).setText(password);
        form.findViewById(R.id.send).performClick();
    }

    @Test
    public void newCustomerRegistersThenLogsIn() throws Exception {
        UserRegistrations form = fromLoginFooter();
        fill(form, "Ravi", "9000000099", "ravi123");
        // A successful registration shows a SweetAlertDialog, and by then the row is saved.
        await(() -> latestDialog() instanceof materialsearch.com.mylibrary.SweetAlertDialog);
        JSONObject user = row("users", "mobile", "9000000099");
        assertEquals("Customer", user.getString("type"));
        assertEquals("no-admin", user.getString("added_by"));
        press(latestDialog(), "Done");
        assertTrue(form.isFinishing());

        // The unique_id is read back from the saved row, since the server assigns it.
        LoginTest.assertLoggedIn(LoginTest.logIn("1", "9000000099", "ravi123"), user.getString("unique_id"));
    }

    @Test
    public void aRegisteredMobileAndAnEmptyNameAreRefused() throws Exception {
        UserRegistrations form = fromLoginFooter();
        fill(form, "", "9000000098", "x");
        // An empty name is refused on the form, before any request.
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        fill(form, "Asha Again", "9000000001", "x");
        // A mobile that is already in the table is refused by the server, and the form stays open.
        await(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // The users table still has its four seeded rows, so neither attempt added one.
        assertEquals(4, standin.ApiServer.rows("users").size());
    }
}
