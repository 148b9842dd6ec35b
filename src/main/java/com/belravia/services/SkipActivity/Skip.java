/*
 * Shows a three-column category grid and an image banner, each filled from its own GET request,
 * plus a login button that opens UserAuthentication. onCreate queues both requests on the shared
 * Volley queue. Their handlers run later on the main thread, parse the JSON into data_adapter or
 * list, and attach an adapter only when status_code is "1". Both handlers write the same STATUS,
 * Statuscode and Massage fields and hide the same progress bar, and ErrorResponse serves both for
 * network failures.
 */
package com.belravia.services.SkipActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Adapter.WebBannerAdapter;
import com.belravia.services.Modal.CustomModal;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recycleviewslider.com.library.layoutmanager.BannerLayout;

public class Skip extends AppCompatActivity {
    /**
     * Initial socket timeout in milliseconds, shared by both requests.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;
    RecyclerView catogory;
    BannerLayout recyclerBanner;
    View view;
    /**
     * Shared by both response handlers; each handler's second status check reads the field, so it
     * sees whichever value either handler assigned last.
     */
    String STATUS, Statuscode, Massage;
    ProgressBar progressBar;
    TextView marquee;
    ArrayList<CustomModal> data_adapter;
    List<String> list;
    ProgressDialog progressBars;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skip);
        new Function().TitalBra(Skip.this);
        progressBar = findViewById(R.id.progressBar);
        catogory=findViewById(R.id.catogory);
        recyclerBanner=findViewById(R.id.recycler);
        marquee=findViewById(R.id.margueee);
        // A TextView marquee only scrolls while the view is selected.
        marquee.setSelected(true);
        GETCATOGORY(0);
        GETSLIDER(0);
        // Created after the requests are queued; this works because Volley posts responses to the
        // main thread, which cannot run them until onCreate returns.
        data_adapter = new ArrayList<>();
        list = new ArrayList<>();

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip is not finished, so Back from the login screen returns here.
                startActivity(new Intent(getApplicationContext(), UserAuthentication.class));
            }
        });

    }

    /**
     * Passing 0 shows the spinner before the request; any other value leaves its visibility
     * unchanged.
     */
    private void GETCATOGORY(final int progressbar) {
        if (progressbar == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url.GET_CATOGORYE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null response skips parsing; the status check below then uses
                        // Statuscode as left by the slider handler or an earlier call.
                        if (response != null) {
                            try {
                                // status, status_code and msg are all required; a missing one
                                // throws JSONException before Statuscode is reassigned, so it
                                // keeps its previous value.
                                JSONObject jobj = new JSONObject(response);
                                STATUS = jobj.getString("status");
                                Statuscode = jobj.getString("status_code");
                                Massage = jobj.getString("msg");

                                // Each entry of category_list becomes one CustomModal with id,
                                // title and image. It is appended to data_adapter without clearing
                                // it, so a second call would add the entries again.
                                if (Statuscode.equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jobj.getJSONArray("category_list");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CustomModal Modal = new CustomModal();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        Modal.setId(jsonObject.getString("id"));
                                        Modal.setTitle(jsonObject.getString("title"));
                                        Modal.setImage(jsonObject.getString("image"));
                                        data_adapter.add(Modal);

                                    }
                                } else {
                                    // This branch reads the key message, not msg; when status_code
                                    // is "0" the check below shows a second toast with msg.
                                    Toast.makeText(getApplicationContext(),jobj.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // Hides the spinner for malformed JSON; the status check below
                                // still runs using whatever Statuscode holds.
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // The constant comes first so that a null Statuscode, when no response has
                        // parsed yet, simply fails the test.
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {

                                CustomRecyclerview recyclerAdapter = new CustomRecyclerview(data_adapter,Skip.this);
                                // Three items per row.
                                catogory.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
                                catogory.setItemAnimator(new DefaultItemAnimator());
                                catogory.setAdapter(recyclerAdapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressBar.setVisibility(View.GONE);
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorResponse(error);
                    }
                });
        // With Volley's default of one retry and backoff multiplier 1, a timed-out attempt at
        // 10000 ms is retried once with its timeout raised to 20000 ms before the error listener
        // fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    private void GETSLIDER(final int progressbar) {

        // Reads the image URLs from the category_list array of the slider response, keeping only
        // each entry's image string in list.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url.GETSLIDETR,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject jobj = new JSONObject(response);
                                STATUS = jobj.getString("status");
                                Statuscode = jobj.getString("status_code");
                                Massage = jobj.getString("msg");

                                if (Statuscode.equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jobj.getJSONArray("category_list");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        list.add(jsonObject.getString("image"));

                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),jobj.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {
                                WebBannerAdapter adapter = new WebBannerAdapter(getApplicationContext(),list);
                                recyclerBanner.setAdapter(adapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Hides the spinner shared with the category request, so if the slider
                            // finishes first the spinner disappears while categories are still
                            // loading.
                            progressBar.setVisibility(View.GONE);
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorResponse(error);
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Maps the error subclass to a toast and hides the spinner. The five checked types do not
     * extend one another, so branch order does not change the result. Any other VolleyError, such
     * as a plain NetworkError, matches no branch and leaves the spinner as it was.
     */
    public void ErrorResponse(VolleyError error) {
        if (error instanceof ServerError) {
            Toast.makeText(getApplicationContext(), "ServerError Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(getApplicationContext(), "AuthFailureError Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        } else if (error instanceof ParseError) {
            Toast.makeText(getApplicationContext(), "ParseError Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        } else if (error instanceof TimeoutError) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
        }
    }
}
