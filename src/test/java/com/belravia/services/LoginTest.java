/*
 * Tests the login screen for each role status ("1", "2", "3"), the empty-field checks, failure
 * handling, the password eye toggle, guest skip and the role picker. open, logIn and
 * assertLoggedIn are package-level statics that ForgotPasswordTest, HomeTest and RegistrationTest
 * reuse to prove a password works end to end. A login counts as successful when MainActivity was
 * started, the login screen finished, Data's user status is "1" and the stored unique_id matches.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belravia.services.Activity.Authentication.UserAutheLogin;
import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Preference.Data;
import com.belravia.services.SkipActivity.Skip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

public class LoginTest extends AppCase {

    /**
     * The status extra selects the role; it sets the header and footer and the usertype the screen
     * sends.
     */
    static UserAutheLogin open(String status) {
        return Robolectric.buildActivity(UserAutheLogin.class,
                new Intent(context(), UserAutheLogin.class).putExtra("status", status)).setup().get();
    }

    /** Logs in through the login screen and waits for its answer. */
    static UserAutheLogin logIn(String status, String mobile, String password) throws Exception {
        UserAutheLogin login = open(status);
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.c_paassword)).setText(password);
        // The toast count is taken before the click, so only a toast shown after this click ends
        // the wait, not one left from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login).performClick();
        // Either outcome ends the wait. peekNextStartedActivity leaves the intent queued, so
        // assertLoggedIn can still read it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return login;
    }

    static void assertLoggedIn(UserAutheLogin login, String uniqueId) {
        // This consumes the queued MainActivity intent.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1", new Data(context()).GETUSERSTATUS());
        assertEquals(uniqueId, new Function().Dataone(context(), "unique_id"));
    }

    @Test
    public void customerLogsIn() throws Exception {
        assertLoggedIn(logIn("1", "9000000001", "asha123"), CUSTOMER);
        assertEquals("Asha Customer", new Function().Dataone(context(), "name"));
    }

    @Test
    public void dealerAndServiceProviderSendTheirUsertype() throws Exception {
        assertLoggedIn(logIn("2", "9000000002", "dev123"), "1663020600@pow");
        assertLoggedIn(logIn("3", "9000000003", "sam123"), PROVIDER);
        // The customer screen sends usertype Customer, which the provider's account is not.
        UserAutheLogin asCustomer = logIn("1", "9000000003", "sam123");
        assertNull(shadowOf(asCustomer).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() throws Exception {
        UserAutheLogin login = logIn("1", "9000000001", "wrong");
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new Data(context()).GETUSERSTATUS());
    }

    @Test
    public void aDroppedConnectionOrABrokenReplyEndsTheWait() throws Exception {
        // A null fault on login.php makes the login end with the internet-connection toast and
        // closes the progress dialog.
        ApiServer.fault("login.php", null);
        UserAutheLogin dropped = logIn("1", "9000000001", "asha123");
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog().isShowing());

        // The second fault returns HTML instead of JSON. The same screen is reused, and since no
        // toast text is checked, the wait is on the dialog closing.
        ApiServer.fault("login.php", "<html>Internal error</html>");
        dropped.findViewById(R.id.login).performClick();
        await(() -> !latestDialog().isShowing());
        assertNull(shadowOf(dropped).getNextStartedActivity());
        assertEquals("", new Data(context()).GETUSERSTATUS());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        UserAutheLogin login = open("1");
        // Mobile is checked before password. latestDialog stays null throughout, so no progress
        // dialog was ever shown and no request was made.
        login.findViewById(R.id.login).performClick();
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.mobile)).setText("9000000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        // The password message is also set as the field's hint.
        assertEquals("Please Enter Password", ((EditText) login.findViewById(R.id.c_paassword)).getHint().toString());
        assertNull(latestDialog());
    }

    @Test
    public void headerAndFooterFollowTheRole() {
        UserAutheLogin customer = open("1");
        // The header comes from string resources for each role, and the footer shows for the
        // customer but not the dealer.
        assertEquals(context().getString(R.string.Coustomer), ((TextView) customer.findViewById(R.id.hader)).getText().toString());
        assertEquals(View.VISIBLE, customer.findViewById(R.id.footer).getVisibility());
        UserAutheLogin dealer = open("2");
        assertEquals(context().getString(R.string.Deller), ((TextView) dealer.findViewById(R.id.hader)).getText().toString());
        assertEquals(View.GONE, dealer.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void eyeTogglesThePassword() {
        UserAutheLogin login = open("1");
        EditText password = login.findViewById(R.id.c_paassword);
        // The first click sets the visible-password type; the second restores text combined with
        // password, which masks it again.
        login.findViewById(R.id.showpass).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        login.findViewById(R.id.showpass).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void skipMakesAGuest() {
        UserAutheLogin login = open("1");
        // Skip stores user status "2" and opens Skip.
        login.findViewById(R.id.skip).performClick();
        assertEquals("2", new Data(context()).GETUSERSTATUS());
        assertEquals(Skip.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rolePickerOpensTheLoginForEachRole() {
        UserAuthentication picker = Robolectric.buildActivity(UserAuthentication.class).setup().get();
        // The dealer and service buttons open the login with status "2" and "3"; the close button
        // finishes the picker.
        picker.findViewById(R.id.Deller).performClick();
        assertEquals("2", shadowOf(picker).getNextStartedActivity().getStringExtra("status"));
        picker.findViewById(R.id.Service).performClick();
        assertEquals("3", shadowOf(picker).getNextStartedActivity().getStringExtra("status"));
        picker.findViewById(R.id.ic_close).performClick();
        assertTrue(picker.isFinishing());
    }
}
