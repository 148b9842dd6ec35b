/*
 * Covers the complaint and contact flows end to end against ApiServer's seeded rows: filing a
 * complaint from a product page, the complaint and contact tabs of the requests screen, the
 * profile screen opened for a provider or a customer, a failed profile request, and the provider's
 * complaint list. Each test logs a seeded user in through AppCase and builds real activities with
 * Robolectric. It follows started intents from one screen into the next and checks both the views
 * and the server's tables.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.Activity.Product.OtherActivity.ComplainDetail;
import com.belravia.services.Activity.Product.OtherActivity.Contextview;
import com.belravia.services.Activity.Product.OtherActivity.ServicesProviderPro;
import com.belravia.services.Activity.Product.ProductDetail;
import com.belravia.services.Activity.Product.RequrestList;
import com.belravia.services.Activity.ServiceProvider.ProviderSer;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

public class ComplaintsTest extends AppCase {

    /**
     * Selecting a tab makes the requests screen show that tab's list, which is then read through
     * RequestListTest.rows; the tests below use 1 for complaints and 2 for contact messages.
     */
    private static RecyclerView tab(RequrestList list, int position) throws Exception {
        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(position).select();
        return RequestListTest.rows(list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the name field is filled, which shows the profile reply has been applied.
     */
    private static ServicesProviderPro profile(Intent intent) throws Exception {
        ServicesProviderPro profile = Robolectric.buildActivity(ServicesProviderPro.class, intent).setup().get();
        await(() -> text(profile.getWindow().getDecorView(), R.id.name).length() > 0);
        return profile;
    }

    @Test
    public void aComplaintFiledFromAProductIsPendingAndListed() throws Exception {
        loggedIn(CUSTOMER);
        ProductDetail detail = Robolectric.buildActivity(ProductDetail.class,
                new Intent(context(), ProductDetail.class).putExtra("id", "3")).setup().get();
        detail.findViewById(R.id.complain).performClick();
        ComplainDetail form = Robolectric.buildActivity(ComplainDetail.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Sending with an empty message must toast and leave the complaints table at its 2 seeded
        // rows, proving nothing was posted.
        form.findViewById(R.id.send).performClick();
        assertEquals("Please Enter Your Complaint", ShadowToast.getTextOfLatestToast());
        assertEquals(2, standin.ApiServer.rows("complains").size());

        ((Spinner) form.findViewById(R.id.complain_type)).setSelection(2);
        ((EditText) form.findViewById(R.id.msg)).setText("The drum is noisy");
        form.findViewById(R.id.send).performClick();
        // Success is reported in a dialog rather than a toast, and pressing Done is what finishes
        // the form.
        await(() -> texts(latestDialog().getWindow().getDecorView()).contains("Your complaint has been filed"));
        press(latestDialog(), "Done");
        assertTrue(form.isFinishing());
        JSONObject complaint = row("complains", "msg", "The drum is noisy");
        assertEquals("Pending", complaint.getString("status"));
        assertEquals("Repair", complaint.getString("complain_type"));
        // product_id comes from the id extra given to ProductDetail and carried through to the
        // form.
        assertEquals("3", complaint.getString("product_id"));
        assertEquals(CUSTOMER, complaint.getString("unique_id"));

        RecyclerView rows = tab(Robolectric.buildActivity(RequrestList.class).setup().get(), 1);
        // Two seeded complaints plus the new one give 3, and the new one sits last at index 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("The drum is noisy", ((CustomRecyclerview.Complain) rows.getAdapter()).arrayList.get(2).getMsg());
    }

    @Test
    public void aHandledComplaintShowsItsHandlerAndOpensTheProvidersProfile() throws Exception {
        loggedIn(CUSTOMER);
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        RecyclerView rows = tab(list, 1);
        // The seeded order puts a pending complaint first and a handled one second, and only the
        // handled row shows its provider.
        View pending = rows.getChildAt(0), handled = rows.getChildAt(1);
        assertEquals(View.GONE, pending.findViewById(R.id.ServiceP).getVisibility());
        assertEquals(View.VISIBLE, handled.findViewById(R.id.ServiceP).getVisibility());
        assertEquals("Service Provide : " + PROVIDER, text(handled, R.id.ServiceP));

        handled.findViewById(R.id.check).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // pro_type 0 opens the profile as a provider's, while the provider-side test below expects
        // 1 for a customer.
        assertEquals(0, opened.getIntExtra("pro_type", -1));
        ServicesProviderPro profile = profile(opened);
        assertEquals("Sam Provider", text(profile.getWindow().getDecorView(), R.id.name));
        assertEquals(context().getString(R.string.servicesp), text(profile.getWindow().getDecorView(), R.id.had));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.password).getVisibility());
        assertEquals(context().getString(R.string.OtpComplainPas) + "4821", text(profile.getWindow().getDecorView(), R.id.password));

        profile.findViewById(R.id.mobile).performClick();
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the mobile opens the dialer with the number filled in instead of placing a call.
        assertEquals("tel:9000000003", dial.getData().toString());
    }

    @Test
    public void aDroppedProfileRequestEndsTheWait() throws Exception {
        // The fault makes ApiServer fail requests to that endpoint, so the error listener must
        // close the wait dialog and show its toast.
        ApiServer.fault("getservicerpordier.php", null);
        Robolectric.buildActivity(ServicesProviderPro.class, new Intent(context(), ServicesProviderPro.class)
                .putExtra("id", PROVIDER).putExtra("pro_type", 0).putExtra("password", "Yes")).setup();
        // Taken right after setup, when the profile's wait dialog is the newest dialog.
        Dialog wait = latestDialog();
        await(() -> !wait.isShowing());
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContactMessageOpensWithItsAnswer() throws Exception {
        loggedIn(CUSTOMER);
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        RecyclerView rows = tab(list, 2);
        // Delete is visible on the first contact row, and the second row's check button opens its
        // detail screen.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.delete).getVisibility());
        rows.getChildAt(1).findViewById(R.id.check).performClick();
        Contextview view = Robolectric.buildActivity(Contextview.class, shadowOf(list).getNextStartedActivity()).setup().get();
        String shown = texts(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Do you deliver on Sundays?"));
        assertTrue(shown, shown.contains("Answer : Yes, deliveries run all week."));
        assertTrue(shown, shown.contains("Answered on : 2026-11-03"));
        view.findViewById(R.id.iv_back).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void theProviderSeesItsComplaintsAndOpensTheCustomer() throws Exception {
        loggedIn(PROVIDER);
        ProviderSer screen = Robolectric.buildActivity(ProviderSer.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.catogory);
        await(() -> rows.getChildCount() > 0);
        // The provider has exactly one seeded complaint assigned to it.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Asha Customer", text(rows.getChildAt(0), R.id.name));
        assertEquals("Status : Pending", text(rows.getChildAt(0), R.id.status));

        rows.getChildAt(0).findViewById(R.id.check).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // pro_type 1 shows the other party as a customer, with the address filled and prossss
        // gone.
        assertEquals(1, opened.getIntExtra("pro_type", -1));
        ServicesProviderPro customer = profile(opened);
        assertEquals("12 Market Road", text(customer.getWindow().getDecorView(), R.id.address));
        assertEquals(context().getString(R.string.ComplainU), text(customer.getWindow().getDecorView(), R.id.had));
        assertEquals(View.GONE, customer.findViewById(R.id.prossss).getVisibility());
    }

    @Test
    public void aCustomerWithNoHandledComplaintsSeesTheErrorsView() throws Exception {
        loggedIn(CUSTOMER);
        ProviderSer screen = Robolectric.buildActivity(ProviderSer.class).setup().get();
        // A customer opening the provider screen gets the errors view instead of being sent away,
        // and the screen stays open.
        await(() -> screen.findViewById(R.id.errors).getVisibility() == View.VISIBLE);
        assertFalse(screen.isFinishing());
    }
}
