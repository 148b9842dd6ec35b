/*
 * Lets an admin choose which kind of account to register and forwards to UserRegistrations with
 * the extras that form reads. Each of the three account buttons starts the same form with a
 * different header, title and id ("1", "2" or "3"). The close button finishes the activity.
 */
package com.belravia.services.Activity.AdminDasborde;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belravia.services.Activity.Authentication.UserRegistrations;
import com.belravia.services.Adapter.Function;
import com.belravia.services.R;

/**
 * The admin registers customers, dealers and service providers; opened with the admin's
 * unique_id in "admin_id".
 */
public class AdminDasborde extends AppCompatActivity implements View.OnClickListener {

    /**
     * All four buttons share this activity as their listener, so onClick tells them apart by view
     * id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_auth);
        new Function().TitalBra(this);
        findViewById(R.id.Customer).setOnClickListener(this);
        findViewById(R.id.Deller).setOnClickListener(this);
        findViewById(R.id.Service).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Built before the switch on every click, with the admin_id extra passed on as auth-user.
        // When admin_id is absent, the form receives null for auth-user.
        Intent i = new Intent(this, UserRegistrations.class).putExtra("auth-user", getIntent().getStringExtra("admin_id"));
        switch (view.getId()) {
            case R.id.Customer:
                startActivity(i.putExtra("product_list_child", "Customer Registrations")
                        .putExtra("title", "New Registrations For Customer").putExtra("id", "1"));
                break;
            case R.id.Deller:
                startActivity(i.putExtra("product_list_child", "Dealer Registrations")
                        .putExtra("title", "New Registrations For Dealer ").putExtra("id", "2"));
                break;
            case R.id.Service:
                startActivity(i.putExtra("product_list_child", "Service Provider Registrations")
                        .putExtra("title", "New Registrations For Service Provider").putExtra("id", "3"));
                break;
            case R.id.ic_close:
                finish();
                break;
        }
    }
}
