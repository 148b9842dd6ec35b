/*
 * Shows the list of complaints the server returns for a stored unique_id, with pull-to-refresh and
 * deletion of one entry. SendData checks connectivity. It then either posts the list request or
 * shows a blocking dialog whose only button finishes the host activity. SENDPRODUCTREQUREST parses
 * the reply into data_adapter, installs a fresh adapter and then calls RequrestDelete to attach
 * the item click handler. A confirmed click calls DELETE, which posts the item id and removes the
 * row on success. Both response handlers write the shared STATUS, Statuscode and Massage fields,
 * and both error paths go through ErrorResponse.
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

public class Complain extends Fragment {
    RecyclerView catogory;
    ProgressBar progressBar;
    CustomRecyclerview.Complain customRecyclerouer;
    /**
     * The same list instance is handed to each new adapter and is read by position when a delete
     * is confirmed, so it must stay in step with the rows shown.
     */
    ArrayList<CustomModal.GETCOMPLAIN> data_adapter;
    ImageView profile;
    TextView unicid,email,mobile;
    SwipeRefreshLayout pullToRefresh;
/**
 * Last status, status code and message parsed by either request; the branches after parsing read
 * Statuscode from here, so it holds whatever the most recent response set.
 */
String STATUS,Statuscode,Massage;
    View view;
    /**
     * Initial socket timeout for both requests: 10000 ms, or 10 seconds per attempt before
     * Volley's retry policy takes over.
     */
    int MY_SOCKET_TIMEOUT_MS=10000;
    /**
     * Layout animation resource applied to the list each time a new adapter is installed.
     */
    int resId = R.anim.home_recycleview_praent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.contecus_requrest, container, false);
        catogory = view.findViewById(R.id.catogory);
        progressBar = view.findViewById(R.id.progressBar);
        data_adapter = new ArrayList<>();
        // The first load passes 0 so that the offline branch in SendData skips pullToRefresh,
        // which is not assigned until the next line.
        SendData(0);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 1 marks a swipe refresh: the progress bar stays hidden because the swipe
                // indicator already shows progress.
                SendData(1);
            }
        });


        return view;
    }
    /**
     * Posts the list request; resRequrest 0 shows the progress bar, and any other value relies on
     * the swipe indicator. Results arrive asynchronously in the listener below.
     */
    private void SENDPRODUCTREQUREST(final int resRequrest) {
        try {
        // The list and adapter are emptied before the request, so the old rows vanish while
        // loading; the catch keeps a failure here from stopping the request.
        data_adapter.clear();
        catogory.setAdapter(null);
    } catch (Exception e) {
        e.printStackTrace();
    }
    if (resRequrest != 1) {
        progressBar.setVisibility(View.VISIBLE);
    }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.GETCOMPLAIN,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A reply is only parsed if non-null, but the branch on Statuscode further
                    // down runs either way.
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            STATUS = object.getString("status");
                            Statuscode = object.getString("status_code");
                            Massage = object.getString("msg");
                            // "1" means success with a "result" array; any other code shows the
                            // server's msg as a toast. Each item needs all seven keys, since
                            // getString throws JSONException for a missing one and the loop stops
                            // there.
                            if (Statuscode.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = object.getJSONArray("result");
                             Log.v("life","msg"+jsonArray.length());
                                data_adapter.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CustomModal.GETCOMPLAIN modal = new CustomModal.GETCOMPLAIN();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    modal.setId(jsonObject.getString("id"));
                                    modal.setMsg(jsonObject.getString("msg"));
                                    modal.setComplainType(jsonObject.getString("complain_type"));
                                    modal.setHandleId(jsonObject.getString("handle_id"));
                                    modal.setStatus(jsonObject.getString("status"));
                                    modal.setAddon(jsonObject.getString("addon"));
                                    modal.setPassword(jsonObject.getString("password"));
                                    data_adapter.add(modal);
                                }
                            } else {
                                try {
                                    Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // On malformed JSON both indicators are stopped here, since Statuscode
                            // may then match neither branch below.
                            e.printStackTrace();
                            pullToRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // The constant-first comparison handles a null Statuscode without throwing. A
                    // new adapter is built on every successful load, so the click listener must be
                    // attached again, which RequrestDelete does after setAdapter.
                    if ("1".equalsIgnoreCase(Statuscode)) {
                        try {
                            pullToRefresh.setRefreshing(false);
                            customRecyclerouer = new CustomRecyclerview.Complain(data_adapter, getContext());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            catogory.setLayoutManager(layoutManager);
                            catogory.setItemAnimator(new DefaultItemAnimator());
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), resId);
                            catogory.setItemAnimator(new DefaultItemAnimator());
                            catogory.setLayoutAnimation(animation);
                            catogory.setAdapter(customRecyclerouer);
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
            Map<String, String> params = new HashMap<>();
            // The only parameter is the value obtained from Function().Dataone for the key
            // "unique_id".
            params.put("unique_id", new Function().Dataone(getContext(),"unique_id"));
            return params;
        }
    };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared VolleySingleton queue, which delivers the listener callbacks later
        // on the main thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
}
/**
 * Posts a delete for one row: getid is sent as reid, tabal names the table, and Positions is the
 * adapter row to remove once the server reports code "1".
 */
private void DELETE(final String getid, final String tabal, final int Positions) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.REDELETE, new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Skips all handling once the fragment has no context, such as after it is detached,
            // because the toasts and dialogs below need one.
            if (getContext() == null) {
                return;
            }
            // Reset so that a code left by an earlier list load cannot trigger the success branch
            // when this reply is null or fails to parse.
            Statuscode = null;
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    STATUS = object.getString("status");
                    Statuscode = object.getString("status_code");
                    Massage = object.getString("message");
                    // Both outcomes show the server's message; on success a confirmation dialog
                    // follows as well.
                    if (object.getString("status_code").equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("1".equalsIgnoreCase(Statuscode)) {
                // Removes the row by the position captured when the item was clicked.
                customRecyclerouer.delete(Positions);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 2)
                        .setTitleText("Good Job!")
                        .setContentText("Has been Successfully Delete")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismiss();
                            }
                        });
                sweetAlertDialog.show();
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setCancelable(false);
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
            Map<String, String> params = new HashMap<>();
            params.put("reid", getid);
            params.put("tabal", tabal);
            return params;
        }
    };
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
}

    /**
     * Attaches the click handler to the current adapter; customRecyclerouer must already be set,
     * so this is called only after a successful load installs it.
     */
    public void RequrestDelete() {
        customRecyclerouer.SetOnItemClickListener(new CustomRecyclerview.Complain.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Delete Oops..")
                        .setConfirmText("Delete")
                        .setContentText("Are You Sure You Want to Delete?")
                        .setCancelText("cancel!")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                sDialog.setCanceledOnTouchOutside(false);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                // Reads the id from data_adapter at the clicked position, so the
                                // list must still match the rows shown; the table name sent is
                                // always "complains".
                                DELETE(data_adapter.get(position).getId(),"complains",position );
                                sDialog.dismiss();
                            }
                        });
                sweetAlertDialog.show();
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setCancelable(false);
                Toast.makeText(getContext(), "Delete", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Shared error path for both requests. It returns early without a context and otherwise stops
     * the swipe indicator before picking a message by error type.
     */
    public void ErrorResponse(VolleyError error) {
        if (getContext() == null) {
            return;
        }
        pullToRefresh.setRefreshing(false);
        // A NetworkError other than NoConnectionError is not reported here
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
     * Entry point for loading: with a network it sends the list request, otherwise it shows a
     * dialog that cannot be cancelled. resRequrest 0 is the first load from onCreateView, and 1 is
     * a swipe refresh.
     */
    public void SendData(int resRequrest) {
        if (new InternetConnection().isNetworkAvailable(getContext())) {
            SENDPRODUCTREQUREST(resRequrest);
        } else {
            // Only a refresh stops the swipe indicator; on the first load pullToRefresh is still
            // null.
            if (resRequrest != 0) {
                pullToRefresh.setRefreshing(false);
            }
            SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops..")
                    .setConfirmText("Close App")
                    .setContentText("Please Check Internet Connection?")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The dialog has no other button, so the only way out is finishing the
                            // host activity.
                            getActivity().finish();
                        }
                    })
                    ;
            sweetAlertDialog1.setCancelable(false);
            sweetAlertDialog1.setCanceledOnTouchOutside(false);
            sweetAlertDialog1.show();
        }
    }

}
