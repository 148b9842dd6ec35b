/*
 * Tests ProductList and ProductDetail against the ApiServer product tables. It covers listing by
 * category, an empty category, requests from a logged-in user and from a guest, and how each
 * screen ends its wait when the endpoint fails, a product is missing or a request is refused.
 * list() builds ProductList for a category id and returns only once rows or the errors view
 * appear, so callers get a settled screen either way. Requests are checked both in the
 * "product_requrest" rows and in the invoice text shown on the dialog.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Activity.Product.ProductDetail;
import com.belravia.services.Activity.Product.ProductList;
import com.belravia.services.Activity.Product.RequrestList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import materialsearch.com.mylibrary.SweetAlertDialog;
import standin.ApiServer;

public class ProductsTest extends AppCase {

    /**
     * The category id goes in the "id" extra.
     */
    private static ProductList list(String category) throws Exception {
        ProductList list = Robolectric.buildActivity(ProductList.class,
                new Intent(context(), ProductList.class).putExtra("id", category)).setup().get();
        RecyclerView rows = list.findViewById(R.id.catogory);
        // Either condition settles the list: laid-out rows for a category with products, or the
        // visible errors view for one without.
        await(() -> rows.getChildCount() > 0 || list.findViewById(R.id.errors).getVisibility() == View.VISIBLE);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListsItsProductsAndARowOpensItsDetail() throws Exception {
        ProductList list = list("1");
        RecyclerView rows = list.findViewById(R.id.catogory);
        // Category "1" has two products. The adapter count is used because it does not depend on
        // how many rows are laid out.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("LED Television", text(rows.getChildAt(0), R.id.product_n));
        // Prices are shown with a rupee sign in front, for example "₹8000".
        assertEquals("₹8000", text(rows.getChildAt(1), R.id.procutc_p));
        // Clicking the second row opens the detail with the product id "2" from the row's data.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
    }

    @Test
    public void anEmptyCategoryShowsTheErrorsView() throws Exception {
        // Category "3" has no products, so the errors view shows and no rows are laid out.
        ProductList list = list("3");
        assertEquals(View.VISIBLE, list.findViewById(R.id.errors).getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.catogory)).getChildCount());
    }

    @Test
    public void aLoggedInUsersRequestFromTheListGetsAnInvoice() throws Exception {
        loggedIn(CUSTOMER);
        ProductList list = list("1");
        ((RecyclerView) list.findViewById(R.id.catogory)).getChildAt(1).findViewById(R.id.product_r).performClick();
        press(latestDialog(), "Done");
        await(() -> texts(latestDialog().getWindow().getDecorView()).contains("Invoic INV"));
        // The saved request is found by product id. It belongs to the customer, starts as
        // "Pending", and its invoice number appears in the dialog.
        JSONObject request = row("product_requrest", "product_id", "2");
        assertEquals(CUSTOMER, request.getString("unique_id"));
        assertEquals("Pending", request.getString("requrest_status"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(request.getString("invoice")));
    }

    @Test
    public void aDroppedOrBrokenListReplyEndsTheWait() throws Exception {
        // With a null fault the list shows the internet-connection toast and hides its progress
        // bar.
        ApiServer.fault("getproduct.php", null);
        ProductList dropped = Robolectric.buildActivity(ProductList.class,
                new Intent(context(), ProductList.class).putExtra("id", "1")).setup().get();
        await(() -> "Please  Check Internet Connection!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dropped.findViewById(R.id.progressBar).getVisibility());

        // For an HTML reply only the progress bar hiding is waited on; no toast text is checked.
        ApiServer.fault("getproduct.php", "<html>Internal error</html>");
        ProductList broken = Robolectric.buildActivity(ProductList.class,
                new Intent(context(), ProductList.class).putExtra("id", "1")).setup().get();
        await(() -> broken.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void aRefusedOrDroppedRequestFromTheListEndsTheWait() throws Exception {
        loggedIn(CUSTOMER);
        ProductList list = list("1");
        // Product 2 is removed after the list has loaded, so its row is still there but the server
        // refuses the request.
        ApiServer.rows("products").remove(row("products", "id", "2"));
        View row = ((RecyclerView) list.findViewById(R.id.catogory)).getChildAt(1);
        row.findViewById(R.id.product_r).performClick();
        press(latestDialog(), "Done");
        Dialog refused = latestDialog();
        await(() -> !refused.isShowing());
        assertEquals("Unknown user or product", ShadowToast.getTextOfLatestToast());

        ApiServer.fault("product_regurest.php", null);
        row.findViewById(R.id.product_r).performClick();
        press(latestDialog(), "Done");
        Dialog dropped = latestDialog();
        await(() -> !dropped.isShowing());
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        // The table still holds only its two seeded requests, so neither failed attempt added a
        // row.
        assertEquals(2, ApiServer.rows("product_requrest").size());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        // No loggedIn call is made here, so the user is a guest.
        ProductList list = list("1");
        View row = ((RecyclerView) list.findViewById(R.id.catogory)).getChildAt(0);
        row.findViewById(R.id.product_r).performClick();
        assertEquals("First of all Login your Account", ShadowToast.getTextOfLatestToast());
        assertEquals(UserAuthentication.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Both row buttons send a guest to UserAuthentication, and no request row is added.
        row.findViewById(R.id.product_cr).performClick();
        assertEquals(UserAuthentication.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, standin.ApiServer.rows("product_requrest").size());
    }

    /**
     * Builds the detail for an id, takes the dialog shown while it loads, and waits for that
     * dialog to close; the dialog is returned to the caller.
     */
    private static Dialog detailWait(String id) throws Exception {
        Robolectric.buildActivity(ProductDetail.class, new Intent(context(), ProductDetail.class).putExtra("id", id)).setup();
        Dialog wait = latestDialog();
        await(() -> !wait.isShowing());
        return wait;
    }

    @Test
    public void aMissingBrokenOrDroppedDetailEndsTheWait() throws Exception {
        // Id "99" matches no product. The HTML and null faults follow, and each must still close
        // the wait dialog.
        detailWait("99");
        assertEquals("No product found", ShadowToast.getTextOfLatestToast());
        ApiServer.fault("getproductdetail.php", "<html>Internal error</html>");
        detailWait("1");
        ApiServer.fault("getproductdetail.php", null);
        detailWait("1");
        assertEquals("Please  Check Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestFromTheDetailEndsTheWaitAndStays() throws Exception {
        loggedIn(CUSTOMER);
        ProductDetail detail = Robolectric.buildActivity(ProductDetail.class,
                new Intent(context(), ProductDetail.class).putExtra("id", "1")).setup().get();
        Dialog wait = latestDialog();
        await(() -> !wait.isShowing());
        // Product 1 is removed after the detail has loaded, so the request is refused and the
        // screen starts nothing.
        ApiServer.rows("products").remove(row("products", "id", "1"));
        detail.findViewById(R.id.Request).performClick();
        press(latestDialog(), "Done");
        await(() -> !wait.isShowing());
        assertEquals("Unknown user or product", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theDetailShowsTheProductAndItsBannerAndSendsARequest() throws Exception {
        loggedIn(CUSTOMER);
        ProductDetail detail = Robolectric.buildActivity(ProductDetail.class,
                new Intent(context(), ProductDetail.class).putExtra("id", "1")).setup().get();
        // The banner RecyclerView is the first child of the recycler container. Its adapter is set
        // only after the detail loads, which is why the adapter is waited on before its two images
        // are counted.
        RecyclerView banner = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.recycler)).getChildAt(0);
        await(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getItemCount());
        assertEquals("LED Television", ((TextView) detail.findViewById(R.id.product_n)).getText().toString());
        // Price and discount are shown with label prefixes, for example "Price : ₹25000" and
        // "Discount : 10%".
        assertEquals("Price : ₹25000", ((TextView) detail.findViewById(R.id.product_p)).getText().toString());
        assertEquals("Discount : 10%", ((TextView) detail.findViewById(R.id.product_dc)).getText().toString());
        assertEquals("Full HD panel, three HDMI ports", ((TextView) detail.findViewById(R.id.product_i)).getText().toString());

        detail.findViewById(R.id.Request).performClick();
        press(latestDialog(), "Done");
        // Both conditions are needed: the latest dialog must be the SweetAlertDialog and must show
        // an invoice. The saved row for invoice INV2100 belongs to the customer.
        await(() -> latestDialog() instanceof SweetAlertDialog && texts(latestDialog().getWindow().getDecorView()).contains("Invoic INV"));
        assertEquals(CUSTOMER, row("product_requrest", "invoice", "INV2100").getString("unique_id"));
        // "Done" on the invoice starts RequrestList exactly once, since the next read is null, and
        // finishes the detail.
        press(latestDialog(), "Done");
        assertEquals(RequrestList.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(detail.isFinishing());
    }
}
