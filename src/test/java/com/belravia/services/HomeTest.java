/*
 * Tests MainActivity's home and profile tabs for a customer, a service provider and an admin,
 * using Robolectric and the ApiServer tables. The areas covered are the notification list,
 * bottom-navigation targets, the change-password dialog, logout, profile update, the provider's
 * complaints button and the admin's dealer registration. Most tests start from profileOf, which
 * logs a user in, builds MainActivity, selects the profile tab and waits for its views. Checks go
 * to both the screen and the ApiServer "users" row, so a change is shown to be saved and not only
 * displayed.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.Activity.AdminDasborde.AdminDasborde;
import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Activity.Authentication.UserRegistrations;
import com.belravia.services.Activity.Product.RequrestList;
import com.belravia.services.Activity.ProfileUpdate;
import com.belravia.services.Activity.ServiceProvider.ProviderSer;
import com.belravia.services.Adapter.CustomDailog;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Preference.Data;
import com.belravia.services.SkipActivity.Skip;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

public class HomeTest extends AppCase {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call returns the
     * next started screen. With nothing started it returns null and getComponent throws.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns the controller rather than the activity, so a caller can drive lifecycle steps such
     * as pause and resume afterwards.
     */
    private static ActivityController<MainActivity> profileOf(String uniqueId) throws Exception {
        loggedIn(uniqueId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_profile);
        // The profile views are looked up only after the logout view exists; before the tab's
        // content is in place, findViewById returns null.
        await(() -> controller.get().findViewById(R.id.logout) != null);
        return controller;
    }

    @Test
    public void homeListsTheNotificationsAndItsItemsOpenTheirScreens() throws Exception {
        loggedIn(CUSTOMER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both parts are needed: the list view must exist, and its two notification rows must be
        // laid out as children before getChildAt can read them.
        await(() -> main.findViewById(R.id.catogory) != null && ((RecyclerView) main.findViewById(R.id.catogory)).getChildCount() == 2);
        RecyclerView rows = main.findViewById(R.id.catogory);
        assertEquals("Festival offer", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The image path is read from the adapter's item list, not from a view, and only its
        // ending is compared.
        assertTrue(((CustomRecyclerview.Notification) rows.getAdapter()).arrayList.get(1).getImages()
                .endsWith("/notifictions/notification.png"));

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The home tab starts Skip and the requests tab starts RequrestList. Each started() call
        // consumes one intent, so the order of these checks matters.
        navigation.setSelectedItemId(R.id.nav_home);
        assertEquals(Skip.class.getName(), started(main));
        navigation.setSelectedItemId(R.id.nav_requests);
        assertEquals(RequrestList.class.getName(), started(main));
        navigation.setSelectedItemId(R.id.nav_profile);
        await(() -> main.findViewById(R.id.logout) != null);
        assertEquals("Asha Customer", text(main, R.id.name));
        assertEquals(CUSTOMER, text(main, R.id.unicid));
        assertEquals("9000000001", text(main, R.id.mobile));
        // A customer's profile hides the provider and admin buttons; the provider and admin tests
        // below check that they show for those roles.
        assertEquals(View.GONE, main.findViewById(R.id.ServiceP).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.add_user).getVisibility());
    }

    @Test
    public void noNotificationsShowTheErrorsView() throws Exception {
        loggedIn(CUSTOMER);
        // The notifications table is emptied before the activity is built, so its first load
        // returns no rows.
        ApiServer.rows("notifications").clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.errors) != null && main.findViewById(R.id.errors).getVisibility() == View.VISIBLE);
    }

    /**
     * Opens the dialog, fills the old, new and confirm fields, and presses yes. It returns the
     * dialog so callers can inspect its fields and state.
     */
    private static CustomDailog changePassword(MainActivity main, String old, String fresh, String confirm) {
        main.findViewById(R.id.change_password).performClick();
        // The cast assumes the latest dialog is the CustomDailog that the click just opened.
        CustomDailog dialog = (CustomDailog) latestDialog();
        dialog.oldpaassword.setText(old);
        dialog.newpaassword.setText(fresh);
        dialog.Connewpaassword.setText(confirm);
        dialog.yes.performClick();
        return dialog;
    }

    @Test
    public void theRightOldPasswordChangesIt() throws Exception {
        MainActivity main = profileOf(CUSTOMER).get();
        CustomDailog dialog = changePassword(main, "asha123", "newpass", "newpass");
        // The dialog closing is the success signal; the stored row is checked after it.
        await(() -> !dialog.isShowing());
        assertEquals("newpass", row("users", "unique_id", CUSTOMER).getString("password"));
        System.out.println("DEBUG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " n=" + org.robolectric.shadows.ShadowToast.shownToastCount());
        LoginTest.assertLoggedIn(LoginTest.logIn("1", "9000000001", "newpass"), CUSTOMER);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchedConfirmIsRefused() throws Exception {
        MainActivity main = profileOf(CUSTOMER).get();
        CustomDailog mismatch = changePassword(main, "asha123", "newpass", "other");
        // A mismatch is reported through the confirm field's hint, and the progress bar stays
        // hidden, so no request was sent.
        assertEquals("Password Not Match", mismatch.Connewpaassword.getHint().toString());
        assertEquals(View.GONE, mismatch.progressBar.getVisibility());
        mismatch.dismiss();
        // The comparison is case-sensitive: "newpass" against "NewPass" is refused in the same
        // way.
        CustomDailog otherCase = changePassword(main, "asha123", "newpass", "NewPass");
        assertEquals("Password Not Match", otherCase.Connewpaassword.getHint().toString());
        otherCase.dismiss();

        CustomDailog wrong = changePassword(main, "nope", "newpass", "newpass");
        // A wrong old password gets past the local checks and is refused by the server. The dialog
        // stays open with its form and yes button visible, and the password is unchanged.
        await(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wrong.isShowing());
        assertEquals(View.VISIBLE, wrong.TextInputLayout1.getVisibility());
        assertEquals(View.VISIBLE, wrong.yes.getVisibility());
        assertEquals("asha123", row("users", "unique_id", CUSTOMER).getString("password"));
    }

    @Test
    public void aDroppedPasswordChangeGivesTheFormBack() throws Exception {
        MainActivity main = profileOf(CUSTOMER).get();
        // Faulting change_password.php with null is the case these tests treat as a dropped
        // connection.
        ApiServer.fault("change_password.php", null);
        CustomDailog dialog = changePassword(main, "asha123", "newpass", "newpass");
        // After the failure the progress bar is hidden and the yes button comes back, so the user
        // can retry. The expected toast text has a double space, and assertEquals needs it
        // exactly.
        await(() -> dialog.progressBar.getVisibility() == View.GONE);
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.yes.getVisibility());
        assertEquals("asha123", row("users", "unique_id", CUSTOMER).getString("password"));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        MainActivity main = profileOf(CUSTOMER).get();
        main.findViewById(R.id.logout).performClick();
        // Logout takes two dialogs in order: confirm with "Logout", then acknowledge with "OK".
        press(latestDialog(), "Logout");
        press(latestDialog(), "OK");
        assertEquals(UserAuthentication.class.getName(), started(main));
        assertTrue(main.isFinishing());
        // After logout, both the user status and the stored unique_id read back as empty strings.
        assertEquals("", new Data(context()).GETUSERSTATUS());
        assertEquals("", new Function().Dataone(context(), "unique_id"));
    }

    @Test
    public void aProfileUpdateReachesTheStandInAndShows() throws Exception {
        ActivityController<MainActivity> controller = profileOf(CUSTOMER);
        MainActivity main = controller.get();
        main.findViewById(R.id.update).performClick();
        // ProfileUpdate is built from the intent the update button started, and its name field
        // comes prefilled with the current name.
        ProfileUpdate form = Robolectric.buildActivity(ProfileUpdate.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = form.findViewById(R.id.name);
        assertEquals("Asha Customer", name.getText().toString());
        // An empty name is refused on the form itself, and the form stays open.
        name.setText("");
        form.findViewById(R.id.send).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        name.setText("Asha Rao");
        ((EditText) form.findViewById(R.id.address)).setText("7 Hill Road");
        form.findViewById(R.id.send).performClick();
        await(form::isFinishing);
        // The saved values are read back from the ApiServer row, not from the screen.
        JSONObject user = row("users", "unique_id", CUSTOMER);
        assertEquals("Asha Rao", user.getString("name"));
        assertEquals("7 Hill Road", user.getString("address"));

        // The profile views are checked only after a pause and resume cycle of the activity.
        controller.pause().resume();
        assertEquals("Asha Rao", text(main, R.id.name));
        assertEquals("7 Hill Road", text(main, R.id.address));
    }

    @Test
    public void aServiceProviderOpensItsComplaints() throws Exception {
        MainActivity main = profileOf(PROVIDER).get();
        // Only for a provider is the ServiceP button visible, and it opens ProviderSer.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ServiceP).getVisibility());
        main.findViewById(R.id.ServiceP).performClick();
        assertEquals(ProviderSer.class.getName(), started(main));
    }

    @Test
    public void theAdminRegistersADealerFromTheDashboard() throws Exception {
        MainActivity main = profileOf(ADMIN).get();
        main.findViewById(R.id.add_user).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AdminDasborde.class.getName(), opened.getComponent().getClassName());
        AdminDasborde dashboard = Robolectric.buildActivity(AdminDasborde.class, opened).setup().get();
        // The dashboard's dealer button opens the registration screen with id "2" and the admin's
        // unique id as auth-user. The form then shows the dealer header for that id.
        dashboard.findViewById(R.id.Deller).performClick();
        Intent registration = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("2", registration.getStringExtra("id"));
        assertEquals(ADMIN, registration.getStringExtra("auth-user"));

        UserRegistrations form = Robolectric.buildActivity(UserRegistrations.class, registration).setup().get();
        assertEquals("Dealer Registrations", ((TextView) form.findViewById(R.id.hader)).getText().toString());
        ((EditText) form.findViewById(R.id.name)).setText("New Dealer");
        ((EditText) form.findViewById(R.id.mobile)).setText("9000000077");
        ((EditText) form.findViewById(R.id.c_paassword)).setText("deal123");
        form.findViewById(R.id.send).performClick();
        // row returns null until the new user is saved, so this waits for the server to store it.
        await(() -> row("users", "mobile", "9000000077") != null);
        JSONObject dealer = row("users", "mobile", "9000000077");
        // The saved dealer row carries the type "Dealer" and the admin as added_by.
        assertEquals("Dealer", dealer.getString("type"));
        assertEquals(ADMIN, dealer.getString("added_by"));

        // The close button finishes the dashboard.
        dashboard.findViewById(R.id.ic_close).performClick();
        assertTrue(dashboard.isFinishing());
    }
}
