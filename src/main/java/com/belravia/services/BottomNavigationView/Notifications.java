/*
 * Loads the notification list from the server and shows it in a vertical RecyclerView, with a
 * progress bar on the first load and pull-to-refresh for later ones. onCreateView inflates the
 * layout, wires the refresh listener and fires the first GETNOTIFICATION. Each call queues one GET
 * on the shared Volley queue, and its reply listener rebuilds the list adapter from scratch. Both
 * the first load and every refresh end by clearing the refresh spinner and hiding the progress
 * bar, whether the reply succeeds, carries a failure status or fails on the network.
 */
package com.belravia.services.BottomNavigationView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.belravia.services.Modal.CustomModal;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's notifications, shown with CustomRecyclerview.Notification.
 */
public class Notifications extends Fragment {
    View view;
    RecyclerView catogory;
    ProgressBar progressBar;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Per-attempt socket timeout in milliseconds, handed to the Volley retry policy in
     * GETNOTIFICATION; 10000 is ten seconds.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contecus_requrest, container, false);
        catogory = view.findViewById(R.id.catogory);
        progressBar = view.findViewById(R.id.progressBar);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        // A swipe re-runs the same request, and both reply listeners clear the spinner the swipe
        // shows.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GETNOTIFICATION();
            }
        });
        // The progress bar covers only the first load; a refresh relies on the swipe spinner,
        // though both are hidden when either listener runs.
        progressBar.setVisibility(View.VISIBLE);
        GETNOTIFICATION();
        return view;
    }

    private void GETNOTIFICATION() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url.GETNOTIFICTIONS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A fresh list is built for each reply, so a refresh replaces the rows
                        // rather than appending to them; on a failure status it stays empty.
                        ArrayList<CustomModal.Notification> data_adapter = new ArrayList<>();
                        // Defaults to "0" so that a reply that fails to parse before status_code
                        // is read counts as a failure and shows the errors view.
                        String Statuscode = "0";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Statuscode = jsonObject.getString("status_code");
                            if (Statuscode.equalsIgnoreCase("1")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject row = result.getJSONObject(i);
                                    CustomModal.Notification modal = new CustomModal.Notification();
                                    modal.setTitle(row.getString("title"));
                                    modal.setDescription(row.getString("description"));
                                    // The image field from the row is joined to the
                                    // Url.NOTIFICATION prefix before it is stored, so the adapter
                                    // receives the combined string.
                                    modal.setImages(Url.NOTIFICATION + row.getString("image"));
                                    data_adapter.add(modal);
                                }
                            } else {
                                // A status other than "1" shows the server's msg text, and an
                                // empty list and the errors view follow below.
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so spinner cleanup and the adapter swap still happen
                        // when the JSON is malformed.
                        pullToRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        catogory.setLayoutManager(new LinearLayoutManager(getContext()));
                        catogory.setAdapter(new CustomRecyclerview.Notification(data_adapter, getContext()));
                        // Example: status_code "1" with an empty result array hides the errors
                        // view yet shows no rows; any other status shows it. If a row lacks a
                        // field after "1" was read, the rows parsed so far are kept and the errors
                        // view stays hidden.
                        view.findViewById(R.id.errors).setVisibility(Statuscode.equalsIgnoreCase("1") ? View.GONE : View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pullToRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // A network failure leaves the previous adapter and the errors view as
                        // they were and reports only by toast.
                        Toast.makeText(getContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                });
        // Only the timeout differs from Volley's defaults; the retry count and backoff multiplier
        // are the library's own.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
