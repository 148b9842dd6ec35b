package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.Activity.Product.OtherActivity.ViewProductRequest;
import com.belravia.services.Activity.Product.RequrestList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RequestListTest extends AppCase {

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
        assertEquals(2, rows.getAdapter().getItemCount());
        View pending = rows.getChildAt(0);
        assertEquals("Invoice : INV1001", ((TextView) pending.findViewById(R.id.msg)).getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.delete).getVisibility());

        pending.findViewById(R.id.delete).performClick();
        press(latestDialog(), "Delete");
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertNull(row("product_requrest", "id", "1"));
        assertEquals(1, standin.ApiServer.rows("product_requrest").size());
    }

    @Test
    public void aQuotedRequestOpensItsQuote() throws Exception {
        loggedIn(CUSTOMER);
        RequrestList list = Robolectric.buildActivity(RequrestList.class).setup().get();
        rows(list).getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewProductRequest.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("18000", opened.getStringExtra("SubPrice"));
    }

    private static Intent quote(String accepted) {
        return new Intent(context(), ViewProductRequest.class).putExtra("id", "2").putExtra("product_id", "3")
                .putExtra("Invoice", "INV1002").putExtra("FixPrice", "18000").putExtra("SubPrice", "18000")
                .putExtra("requrest", "Quoted").putExtra("msg", "The price includes installation")
                .putExtra("addon", "2026-11-03").putExtra("Qty", "1").putExtra("accepted_req", accepted);
    }

    @Test
    public void theQuoteIsRefusedWithoutTheAgreeBoxAndAcceptedWithIt() throws Exception {
        ViewProductRequest screen = Robolectric.buildActivity(ViewProductRequest.class, quote("0")).setup().get();
        assertEquals("Total Amount : ₹18000", ((TextView) screen.findViewById(R.id.Total)).getText().toString());
        screen.findViewById(R.id.check).performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Please Select The check Box"));
        assertEquals("0", row("product_requrest", "id", "2").getString("accepted_req"));

        ((CheckBox) screen.findViewById(R.id.agrree)).setChecked(true);
        screen.findViewById(R.id.check).performClick();
        press(latestDialog(), "Send");
        await(() -> texts(latestDialog().getWindow().getDecorView()).contains("Thankyou"));
        assertEquals("1", row("product_requrest", "id", "2").getString("accepted_req"));
        press(latestDialog(), "Close");
        assertTrue(screen.isFinishing());

        screen.findViewById(R.id.view).performClick();
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        ViewProductRequest again = Robolectric.buildActivity(ViewProductRequest.class, quote("1")).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.requrest).getVisibility());
    }
}
