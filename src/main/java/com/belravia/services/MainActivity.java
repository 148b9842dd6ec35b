/*
 * Routes on the stored user status before drawing anything, then hosts the bottom navigation for a
 * logged-in user. Home and requests open separate activities and return false, so the highlighted
 * tab does not move to them; notifications and profile swap a fragment into the container and stay
 * selected. On a fresh start the notifications tab is selected in code, which runs through the
 * same listener and loads its fragment.
 */
package com.belravia.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Activity.Product.RequrestList;
import com.belravia.services.Adapter.Function;
import com.belravia.services.BottomNavigationView.Notifications;
import com.belravia.services.BottomNavigationView.Profile;
import com.belravia.services.Preference.Data;
import com.belravia.services.SkipActivity.Skip;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Launcher. A user who has not logged in goes on to Skip (a guest who chose skip, status "2") or
 * to UserAuthentication; a logged-in user (status "1") gets the home screen with its bottom
 * navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String status = new Data(getApplicationContext()).GETUSERSTATUS();
        // Any status other than "1" leaves here before setContentView, and finish drops this
        // activity so back does not return to it.
        if (!status.equals("1")) {
            startActivity(new Intent(this, status.equals("2") ? Skip.class : UserAuthentication.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        new Function().TitalBra(this);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        startActivity(new Intent(getApplicationContext(), Skip.class));
                        // Returning false keeps the previous tab highlighted, since this item
                        // opens another activity instead of a fragment.
                        return false;
                    case R.id.nav_requests:
                        startActivity(new Intent(getApplicationContext(), RequrestList.class));
                        return false;
                    case R.id.nav_notification:
                        loadFragment(new Notifications());
                        return true;
                    case R.id.nav_profile:
                        loadFragment(new Profile());
                        return true;
                }
                return false;
            }
        });
        // After a recreation the fragment manager restores the shown fragment itself, so the tab
        // is selected only on a fresh start.
        if (savedInstanceState == null) {
            navigation.setSelectedItemId(R.id.nav_notification);
        }
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so only one tab's fragment lives
        // there at a time, and no back-stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
