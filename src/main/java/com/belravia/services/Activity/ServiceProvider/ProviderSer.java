/*
 * Lists the complaints for the logged-in service provider, fetched by GETCOMPLAIN with the user's
 * unique_id. The fetch runs once at start, with the centre progress bar shown, and again on each
 * pull-to-refresh. The success callback turns the result array into ComplainProvider rows, sets a
 * new adapter on the list and shows the error view unless the status was "1". The error callback
 * only stops both spinners and shows a toast.
 */
package com.belravia.services.Activity.ServiceProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Modal.CustomModal;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The complaints handled by the logged-in service provider; a row's check opens the complaining
 * user's profile.
 */
public class ProviderSer extends AppCompatActivity {
    RecyclerView catogory;
    ProgressBar progressBar;
    SwipeRefreshLayout pullToRefresh;
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);
        new Function().TitalBra(this);
        catogory = findViewById(R.id.catogory);
        progressBar = findViewById(R.id.progressBar);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GETCOMPLAIN();
            }
        });
        // Only the first load shows the centre progress bar; refreshes rely on the swipe
        // indicator. Both callbacks hide both spinners.
        progressBar.setVisibility(View.VISIBLE);
        GETCOMPLAIN();
    }

    private void GETCOMPLAIN() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.GETCOMPLAINSERVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<CustomModal.ComplainProvider> data_adapter = new ArrayList<>();
                        // Starts as "0", so a reply that fails to parse before the status is read
                        // counts as a failure and shows the error view.
                        String Statuscode = "0";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Statuscode = jsonObject.getString("status_code");
                            if (Statuscode.equalsIgnoreCase("1")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                // Each row must carry addon, msg, name, status and user_id. A
                                // missing key throws, ends the loop and keeps the rows already
                                // added. For example, with three rows where the second lacks
                                // "msg", only the first row is shown, and the error view stays
                                // hidden because the status was "1".
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject row = result.getJSONObject(i);
                                    CustomModal.ComplainProvider modal = new CustomModal.ComplainProvider();
                                    modal.setAddon(row.getString("addon"));
                                    modal.setMsg(row.getString("msg"));
                                    modal.setname(row.getString("name"));
                                    modal.setStatus(row.getString("status"));
                                    modal.setUserId(row.getString("user_id"));
                                    data_adapter.add(modal);
                                }
                            } else {
                                // A status other than "1" toasts the reply's msg and leaves the
                                // list empty.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the spinners stop and the list is rebuilt
                        // whatever the parse outcome.
                        pullToRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        catogory.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        // A new adapter on every reply replaces the whole list, so a refresh never
                        // mixes old rows with new ones.
                        catogory.setAdapter(new CustomRecyclerview.ServicerProComplain(data_adapter, ProviderSer.this));
                        findViewById(R.id.errors).setVisibility(Statuscode.equalsIgnoreCase("1") ? View.GONE : View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Leaves the list and the error view as the last reply set them, so a
                        // failed refresh keeps the old rows.
                        pullToRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Dataone gives "" when no user data is stored, and that "" is then sent as the
                // id.
                params.put("unique_id", new Function().Dataone(getApplicationContext(), "unique_id"));
                return params;
            }
        };
        // Each try waits up to 10000 ms, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
