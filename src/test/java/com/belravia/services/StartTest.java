/*
 * These tests check where MainActivity sends the user at launch, based on the stored login state.
 * With nothing stored it opens UserAuthentication and finishes, a user status of "2" sends it to
 * Skip, and a logged-in customer stays on it with no activity started.
 */
package com.belravia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Preference.Data;
import com.belravia.services.SkipActivity.Skip;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppCase {

    /**
     * Robolectric's record of the next activity this one started, or null if none was started; the
     * last test relies on the null.
     */
    private Intent start(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToTheRolePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(UserAuthentication.class.getName(), start(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestGoesToSkip() {
        // The status is written before launch because MainActivity reads it as it starts.
        new Data(context()).SETUSERSTATUS("2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Skip.class.getName(), start(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInUserStays() throws Exception {
        loggedIn(CUSTOMER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNull(start(activity));
    }
}
