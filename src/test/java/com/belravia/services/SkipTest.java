/*
 * These tests cover the guest screen that Skip shows without a login: it fills a category grid
 * from getcatogory.php and a banner slider from getslider.php, tapping a category opens
 * ProductList for that category's id, replies that cannot be parsed must still hide the progress
 * bar, and the login button opens the role picker.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Activity.Product.ProductList;
import com.belravia.services.SkipActivity.Skip;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.ApiServer;

public class SkipTest extends AppCase {

    @Test
    public void showsCategoriesAndSliderAndOpensACategory() throws Exception {
        Skip skip = Robolectric.buildActivity(Skip.class).setup().get();
        RecyclerView grid = skip.findViewById(R.id.catogory);
        // The BannerLayout stub holds its RecyclerView as its only child, so the slider's list is
        // reached through getChildAt(0).
        RecyclerView slider = (RecyclerView) ((android.view.ViewGroup) skip.findViewById(R.id.recycler)).getChildAt(0);
        // Both lists fill asynchronously, so the test waits for both adapters and for all three
        // category cells before checking anything.
        await(() -> grid.getAdapter() != null && slider.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(2, slider.getAdapter().getItemCount());
        // Cell 1 is the second category, "Appliances", whose id is "2".
        assertEquals("Appliances", ((TextView) grid.getChildAt(1).findViewById(R.id.cat_title)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(skip).getNextStartedActivity();
        assertEquals(ProductList.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
    }

    @Test
    public void brokenRepliesEndTheWait() throws Exception {
        ApiServer.fault("getcatogory.php", "<html>Internal error</html>");
        ApiServer.fault("getslider.php", "<html>Internal error</html>");
        Skip skip = Robolectric.buildActivity(Skip.class).setup().get();
        await(() -> skip.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // With the categories reply unreadable, no adapter is ever set on the grid.
        assertNull(((RecyclerView) skip.findViewById(R.id.catogory)).getAdapter());
    }

    @Test
    public void loginOpensTheRolePicker() {
        Skip skip = Robolectric.buildActivity(Skip.class).setup().get();
        skip.findViewById(R.id.login).performClick();
        assertEquals(UserAuthentication.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
    }
}
