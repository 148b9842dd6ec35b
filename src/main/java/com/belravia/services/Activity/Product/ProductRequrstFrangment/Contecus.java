/*
 * Loads a list of contact-us requests from the server into a RecyclerView and lets the user delete
 * one row at a time. onCreateView calls SendData once with 0, and each swipe-to-refresh calls it
 * again with 1. SendData checks connectivity, then either shows a blocking dialog or hands off to
 * SENDPRODUCTREQUREST, which posts the stored unique_id and builds a fresh adapter from the reply.
 * After each successful load, RequrestDelete attaches a click listener to that adapter that
 * confirms and then calls DELETE. Both requests share the STATUS, Statuscode and Massage fields
 * and route Volley failures to ErrorResponse.
 */
package com.belravia.services.Activity.Product.ProductRequrstFrangment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Modal.CustomModal;
import com.belravia.services.R;
import com.belravia.services.Utilt.InternetConnection;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contecus extends Fragment {

    View view;
    RecyclerView catogory;
    CustomRecyclerview.Contectus customRecyclerouer;
    ProgressBar progressBar;
    /**
     * Socket timeout in milliseconds for both requests' retry policies, so 10000 means a 10 second
     * wait per attempt.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;
    TextView email, mobile;
    ImageView profile;
    SwipeRefreshLayout pullToRefresh;
    TextView unicid;
    /**
     * Written by both the list and the delete responses, so each callback reads whatever the most
     * recent response stored here.
     */
    String STATUS, Statuscode, Massage;
    /**
     * Rows behind the adapter; the delete dialog maps a clicked position back to a row id through
     * this list.
     */
    ArrayList<CustomModal.GetContectUS> data_adapter;


    /**
     * Layout animation applied to the list each time a new adapter is attached.
     */
    int resId = R.anim.home_recycleview_praent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contecus_requrest, container, false);
        catogory = view.findViewById(R.id.catogory);
        progressBar = view.findViewById(R.id.progressBar);

        data_adapter = new ArrayList<>();

        // Runs before pullToRefresh is assigned on the next line, which is why SendData only
        // touches pullToRefresh when its argument is not 0.
        SendData(0);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        SendData(1);
                    }
                }
        );
        return view;
    }


    /**
     * i is 1 for a swipe refresh, where the swipe spinner is already showing, so only other values
     * show the centre progress bar.
     */
    private void SENDPRODUCTREQUREST(final int i) {
        try {
            // Empties the list and detaches the adapter before the request, so the screen stays
            // blank until the reply arrives.
            data_adapter.clear();
            catogory.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i != 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.GETCONTECTUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                STATUS = jsonObject.getString("status");
                                Statuscode = jsonObject.getString("status_code");
                                Massage = jsonObject.getString("msg");
                                // Only status_code "1" fills the list; any other code shows the
                                // server's msg as a toast.
                                if (Statuscode.equalsIgnoreCase("1")) {
                                    JSONArray result = jsonObject.getJSONArray("result");
                                    Log.v("life", "msg" + result);
                                    data_adapter.clear();

                                    // Every key is read with getString, so a missing key throws
                                    // and jumps to the JSONException handler. A model is added
                                    // only after all six setters succeed. For example, if the
                                    // second of three rows lacks "amsg", only the first row is
                                    // kept. Statuscode is already "1" by then, so the list is
                                    // still built with that one row.
                                    for (int k = 0; k < result.length(); k++) {
                                        CustomModal.GetContectUS model = new CustomModal.GetContectUS();
                                        JSONObject row = result.getJSONObject(k);
                                        model.setId(row.getString("id"));
                                        model.setMsg(row.getString("msg"));
                                        model.setRequrest(row.getString("requrest"));
                                        model.setAmsg(row.getString("amsg"));
                                        model.setupdateon(row.getString("updateon"));
                                        model.setAddon(row.getString("addon"));
                                        data_adapter.add(model);
                                    }
                                } else {
                                    try {
                                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pullToRefresh.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // Reads the field rather than a local. If the response is null or parsing
                        // fails before status_code is read, the branch taken depends on the value
                        // left by an earlier response.
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {
                                pullToRefresh.setRefreshing(false);
                                // A new adapter is created on every successful load, so the click
                                // listener must be re-attached to it afterwards.
                                customRecyclerouer = new CustomRecyclerview.Contectus(data_adapter, getContext());
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                catogory.setLayoutManager(layoutManager);
                                catogory.setItemAnimator(new DefaultItemAnimator());
                                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), resId);
                                catogory.setItemAnimator(new DefaultItemAnimator());
                                catogory.setLayoutAnimation(animation);
                                catogory.setAdapter(customRecyclerouer);

                                // Must follow the adapter creation above, because RequrestDelete
                                // registers on whatever customRecyclerouer holds at the time.
                                RequrestDelete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressBar.setVisibility(View.GONE);
                            view.findViewById(R.id.errors).setVisibility(View.GONE);
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            try {
                                pullToRefresh.setRefreshing(false);
                                view.findViewById(R.id.errors).setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), Massage, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The request body carries a single parameter, unique_id, read through
                // Function().Dataone.
                map.put("unique_id", new Function().Dataone(getContext(), "unique_id"));
                return map;
            }
        };
        // Volley's default retry count and backoff multiplier, combined with the 10 second
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Removes row position locally and shows the success dialog once the server replies with code
     * "1". Any other code, or a failed request, leaves the row in place.
     */
    private void DELETE(final String getid, final String tabal, final int position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.REDELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Skips all work once the fragment is detached, since the toasts and the
                        // dialog below need a context.
                        if (getContext() == null) {
                            return;
                        }
                        // Cleared first so that a "1" left by the last list load cannot trigger a
                        // row removal when this reply is null or fails to parse.
                        Statuscode = null;
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                STATUS = jsonObject.getString("status");
                                Statuscode = jsonObject.getString("status_code");
                                Massage = jsonObject.getString("message");

                                // Both branches show the server's message; the outcome is acted on
                                // below through Statuscode.
                                if (jsonObject.getString("status_code").equalsIgnoreCase("1")) {
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            // position is the adapter position captured when the row was clicked,
                            // before the confirmation dialog opened.
                            customRecyclerouer.delete(position);
                            SweetAlertDialog SUCCESS = new SweetAlertDialog(getContext(), 2)
                                    .setTitleText("Good Job!")
                                    .setContentText("Has been Successfully Delete")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    });
                            SUCCESS.show();
                            SUCCESS.setCanceledOnTouchOutside(false);
                            SUCCESS.setCancelable(false);
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            Toast.makeText(getContext(), Massage, Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Sends the row id as reid and the table name as tabal; RequrestDelete always
                // passes "contect".
                map.put("reid", getid);
                map.put("tabal", tabal);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }


    /**
     * Assumes customRecyclerouer is already set; it is only called from the successful list
     * response, right after the adapter is created.
     */
    public void RequrestDelete() {
        customRecyclerouer.SetOnItemClickListener(new CustomRecyclerview.Contectus.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Delete Oops..")
                        .setConfirmText("Delete")
                        .setContentText("Are You Sure You Want to Delete?")
                        .setCancelText("cancel!")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                sDialog.setCanceledOnTouchOutside(false);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The id is looked up in data_adapter at confirm time, using the
                                // position captured at click time.
                                DELETE(data_adapter.get(position).getId(), "contect", position);
                                sDialog.dismiss();
                            }
                        });

                pDialog.show();
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setCancelable(false);

                // Shown as soon as the confirmation dialog opens, before the user chooses Delete
                // or cancel.
                Toast.makeText(getContext(), "Delete", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shared error handler for both requests, while the fragment is attached. It stops the swipe
     * spinner. A NetworkError other than NoConnectionError only hides the progress bar.
     */
    public void ErrorResponse(VolleyError error) {
        // Same detached-fragment guard as the delete response, because every branch uses the
        // context or views.
        if (getContext() == null) {
            return;
        }
        // The swipe spinner is stopped for every error type, while the progress bar is hidden
        // branch by branch.
        pullToRefresh.setRefreshing(false);
        // In Volley, NoConnectionError is a subclass of NetworkError, so it is excluded here to
        // reach its own branch with the connection toast. Other network errors hide the progress
        // bar silently.
        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
            progressBar.setVisibility(View.GONE);
        } else if (error instanceof ServerError) {
            Toast.makeText(getContext(), "ServerError Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);

        } else if (error instanceof AuthFailureError) {
            Toast.makeText(getContext(), "AuthFailureError Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);

        } else if (error instanceof ParseError) {
            Toast.makeText(getContext(), "ParseError Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);

        } else if (error instanceof NoConnectionError) {
            Toast.makeText(getContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);

        } else if (error instanceof TimeoutError) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * i is 0 for the first load from onCreateView and 1 for a swipe refresh, and it is passed on
     * to SENDPRODUCTREQUREST.
     */
    public void SendData(final int i) {
        if (!new InternetConnection().isNetworkAvailable(getContext())) {
            // On the first load pullToRefresh is still unassigned, so the swipe spinner is stopped
            // only for refresh calls.
            if (i != 0) {
                pullToRefresh.setRefreshing(false);
            }
            SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Oops..").setConfirmText("Close App").setContentText("Please Check Internet Connection?")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The dialog cannot be cancelled, so confirming it, which finishes the
                            // host activity, is the only way out when offline.
                            getActivity().finish();
                        }
                    });
            // Back presses and outside touches are both disabled, which forces the user to pick
            // the Close App button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            SENDPRODUCTREQUREST(i);
        }

    }
}
