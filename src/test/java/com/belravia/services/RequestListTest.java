/*
 * These tests drive the request-list screen and the quote screen under Robolectric against the
 * in-memory ApiServer. They cover a customer's two requests, deleting the pending one, a refused
 * delete, a late delete reply, failed or dropped loads on each tab, and accepting a quote. Tests
 * change server data through the live lists that ApiServer.rows returns and read it back through
 * row(). The quote tests build ViewProductRequest straight from the Intent that quote() makes,
 * without logging in first.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belravia.services.Activity.Product.OtherActivity.ViewProductRequest;
import com.belravia.services.Activity.Product.ProductRequrstFrangment.Contecus;
import com.belravia.services.Activity.Product.ProductRequrstFrangment.ProductRequrest;
import com.belravia.services.Activity.Product.RequrestList;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

public class RequestListTest extends AppCase {

    /**
     * Polls until the list view exists and has laid out at least one row, since the rows only
     * appear after the server's reply arrives; the view is looked up again on each poll.
     */
    static RecyclerView rows(RequrestList list) throws Exception {
        await(() -> list.findViewById(R.id.catogory) != null
                && ((RecyclerView) list.findViewById(R.id.catogory)).getChildCount() > 0);
        return list.findViewById(R.id.catogory);
    }

    @Test
    public void listsTheRequestsAndDeletesAPendingOne() throws Exception {
        loggedIn(CUSTOMER);
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        RecyclerView rows = rows(list);
        // The customer has two requests: row 0 is pending with invoice INV1001, and row 1 is
        // already quoted.
        assertEquals(2, rows.getAdapter().getItemCount());
        View pending = rows.getChildAt(0);
        assertEquals("Invoice : INV1001", ((TextView) pending.findViewById(R.id.msg)).getText().toString());
        // Only the pending row offers delete; the quoted row at index 1 hides its delete button.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.delete).getVisibility());

        pending.findViewById(R.id.delete).performClick();
        // Confirming sends redelete.php, which drops the row from the server's product_requrest
        // list.
        press(latestDialog(), "Delete");
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertNull(row("product_requrest", "id", "1"));
        // The table held exactly these two rows, so one is left once the server has deleted row 1.
        assertEquals(1, standin.ApiServer.rows("product_requrest").size());
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Has been Successfully Delete"));
    }

    @Test
    public void aRefusedDeleteKeepsTheRowAndClaimsNoSuccess() throws Exception {
        loggedIn(CUSTOMER);
        RecyclerView rows = rows(Robolectric.buildActivity(RequrestList.class).setup().get());
        // Removing row 1 from the live server list makes redelete.php find nothing and answer with
        // status false and "Nothing to delete", which the app is expected to show as a toast.
        ApiServer.rows("product_requrest").remove(row("product_requrest", "id", "1"));
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        press(latestDialog(), "Delete");
        await(() -> "Nothing to delete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows.getAdapter().getItemCount());
        // The adapter keeps both rows, and no success dialog may follow the failed reply.
        assertFalse(texts(latestDialog().getWindow().getDecorView()).contains("Good Job!"));
    }

    @Test
    public void aDeleteAnsweredAfterTheScreenClosedIsHarmless() throws Exception {
        loggedIn(CUSTOMER);
        ActivityController<RequrestList> controller = Robolectric.buildActivity(RequrestList.class).setup();
        RecyclerView rows = rows(controller.get());
        // The reply is held back for 300 ms, so the screen can be destroyed before the reply
        // arrives.
        ApiServer.delay("redelete.php", 300);
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        press(latestDialog(), "Delete");
        controller.pause().stop().destroy();
        // 800 ms is longer than the 300 ms delay, so the reply has landed; idling the main looper
        // then runs whatever callbacks it queued, and the test fails if any of them throws on the
        // dead screen.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        // The request left before the screen closed, so the server still deleted the row.
        assertNull(row("product_requrest", "id", "1"));
    }

    @Test
    public void brokenListsEndTheWait() throws Exception {
        loggedIn(CUSTOMER);
        // These bodies are HTML rather than JSON, so the complaint tab (1) and the contact tab (2)
        // each get a reply they cannot parse.
        ApiServer.fault("getcomplain.php", "<html>Internal error</html>");
        ApiServer.fault("getcontectus.php", "<html>Internal error</html>");
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        // The first tab's list loads normally and is awaited first, so the tab switches below
        // start from a settled screen.
        rows(list);
        for (int tab = 1; tab <= 2; tab++) {
            ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(tab).select();
            await(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        }
    }

    @Test
    public void aDroppedLoadOrRefreshEndsTheWait() throws Exception {
        loggedIn(CUSTOMER);
        // A null body makes the server close the connection without replying, the same as a
        // network failure, for the request list and for the contact tab.
        ApiServer.fault("getproduct_requrest.php", null);
        ApiServer.fault("getcontectus.php", null);
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        // The first tab's failed load gives exactly one toast and must hide the progress bar.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        SwipeRefreshLayout pull = list.findViewById(R.id.pullToRefresh);
        // This imitates a pull-to-refresh: the spinner is turned on by hand, and SendData(1)
        // reloads through the dropped endpoint. The spinner must be cleared again afterwards.
        pull.setRefreshing(true);
        ((ProductRequrest) list.getSupportFragmentManager().findFragmentById(R.id.container)).SendData(1);
        await(() -> !pull.isRefreshing());

        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting the contact tab adds its own failure toast on top of the earlier ones.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        // The view is looked up again because the container now holds the Contecus fragment rather
        // than ProductRequrest.
        SwipeRefreshLayout contactPull = list.findViewById(R.id.pullToRefresh);
        contactPull.setRefreshing(true);
        ((Contecus) list.getSupportFragmentManager().findFragmentById(R.id.container)).SendData(1);
        await(() -> !contactPull.isRefreshing());
    }

    @Test
    public void aQuotedRequestOpensItsQuote() throws Exception {
        loggedIn(CUSTOMER);
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        // Tapping the quoted row (request 2) opens its quote and passes the id and the quoted
        // sub-price as extras.
        rows(list).getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewProductRequest.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("18000", opened.getStringExtra("SubPrice"));
    }

    /**
     * Builds the Intent the quote screen is opened with for request 2 of product 3. The accepted
     * argument is "0" for a quote not yet accepted and "1" for one already accepted.
     */
    private static Intent quote(String accepted) {
        return new Intent(context(), ViewProductRequest.class).putExtra("id", "2").putExtra("product_id", "3")
                .putExtra("Invoice", "INV1002").putExtra("FixPrice", "18000").putExtra("SubPrice", "18000")
                .putExtra("requrest", "Quoted").putExtra("msg", "The price includes installation")
                .putExtra("addon", "2026-11-03").putExtra("Qty", "1").putExtra("accepted_req", accepted);
    }

    @Test
    public void theQuoteIsRefusedWithoutTheAgreeBoxAndAcceptedWithIt() throws Exception {
        ViewProductRequest screen = Robolectric.buildActivity(ViewProductRequest.class, quote("0")).setup().get();
        // The total is taken from SubPrice, so 18000 shows as ₹18000.
        assertEquals("Total Amount : ₹18000", ((TextView) screen.findViewById(R.id.Total)).getText().toString());
        // Without the agree box, pressing the button shows a warning and sends nothing, so the
        // server row keeps "0".
        screen.findViewById(R.id.check).performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Please Select The check Box"));
        assertEquals("0", row("product_requrest", "id", "2").getString("accepted_req"));

        ((CheckBox) screen.findViewById(R.id.agrree)).setChecked(true);
        screen.findViewById(R.id.check).performClick();
        // Send posts send_product_request.php. The server looks up the product_requrest row whose
        // id equals the posted product_id, so the app must post the request id "2", and it sets
        // accepted_req to "1".
        press(latestDialog(), "Send");
        await(() -> texts(latestDialog().getWindow().getDecorView()).contains("Thankyou"));
        assertEquals("1", row("product_requrest", "id", "2").getString("accepted_req"));
        press(latestDialog(), "Close");
        // Closing the thank-you dialog finishes the screen.
        assertTrue(screen.isFinishing());

        // The view button opens the product itself, id "3" from the product_id extra, not the
        // request.
        screen.findViewById(R.id.view).performClick();
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        ViewProductRequest again = Robolectric.buildActivity(ViewProductRequest.class, quote("1")).setup().get();
        // For a quote already accepted ("1"), the section for accepting it stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.requrest).getVisibility());
    }

    @Test
    public void aDroppedOrBrokenAcceptReplyEndsTheWait() throws Exception {
        ViewProductRequest screen = Robolectric.buildActivity(ViewProductRequest.class, quote("0")).setup().get();
        ((CheckBox) screen.findViewById(R.id.agrree)).setChecked(true);
        // With the connection dropped, the wait dialog that Send opens must still close, and the
        // connection toast must appear.
        ApiServer.fault("send_product_request.php", null);
        screen.findViewById(R.id.check).performClick();
        press(latestDialog(), "Send");
        Dialog dropped = latestDialog();
        await(() -> !dropped.isShowing());
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());

        // An HTML body takes the path where the reply cannot be parsed. That dialog must close
        // too, and the screen must stay open because nothing was accepted.
        ApiServer.fault("send_product_request.php", "<html>Internal error</html>");
        screen.findViewById(R.id.check).performClick();
        press(latestDialog(), "Send");
        Dialog broken = latestDialog();
        await(() -> !broken.isShowing());
        assertFalse(screen.isFinishing());
    }
}
