/*
 * Hosts three tabs and swaps a new fragment into the container whenever a tab is selected: product
 * requests, complaints or contact messages. The first page is loaded explicitly at start.
 */
package com.belravia.services.Activity.Product;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belravia.services.Activity.Product.ProductRequrstFrangment.Complain;
import com.belravia.services.Activity.Product.ProductRequrstFrangment.Contecus;
import com.belravia.services.Activity.Product.ProductRequrstFrangment.ProductRequrest;
import com.belravia.services.Adapter.Function;
import com.belravia.services.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's product requests, complaints and contact messages, one tab each.
 */
public class RequrestList extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requrest_list);
        new Function().TitalBra(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Product Requests"));
        tabs.addTab(tabs.newTab().setText("Complaints"));
        tabs.addTab(tabs.newTab().setText("Contact Us"));
        // Attached only after the three tabs exist, so adding them never calls show. Reselecting
        // the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Loads the first page directly, since no selection event reaches the listener at start.
        show(0);
    }

    private void show(int position) {
        // Any position other than 0 or 1 falls to Contecus. A fresh fragment is built on each
        // switch, so a tab's page starts over every time it is shown.
        Fragment fragment = position == 0 ? new ProductRequrest() : position == 1 ? new Complain() : new Contecus();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
