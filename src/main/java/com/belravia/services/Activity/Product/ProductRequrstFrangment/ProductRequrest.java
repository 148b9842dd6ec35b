/*
 * Shows the signed-in user's product requests in a list and lets a row be deleted after a
 * confirmation dialog. Each onResume calls SendData(0) and each swipe-to-refresh calls
 * SendData(1); both check connectivity and then post the list request. A "1" reply fills
 * data_adapter, builds a fresh adapter and calls RequrestDelete to hook row clicks to a dialog
 * that calls DELETE. The status fields are shared, and each response overwrites them. Failures
 * from both requests go through ErrorResponse.
 */
package com.belravia.services.Activity.Product.ProductRequrstFrangment;

import android.os.Bundle;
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

public class ProductRequrest extends Fragment {
    /**
     * Filled from the most recent reply of either request; the list reads "msg" into Massage, the
     * delete reads "message".
     */
    String STATUS, Statuscode, Massage;
    /**
     * Holds the rows the adapter shows; RequrestDelete looks up a clicked row's id here by adapter
     * position.
     */
    ArrayList<CustomModal.ProductRequrest> data_adapter;
    View view;
    RecyclerView catogory;
    ImageView profile;
    TextView mobile, email, unicid;
    SwipeRefreshLayout pullToRefresh;
    CustomRecyclerview.ProductRequrest customRecyclerouer;
    ProgressBar progressBar;
    /**
     * Per-attempt socket timeout in milliseconds (10 s), used for both requests.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;
    int resId = R.anim.home_recycleview_praent;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and wires the swipe listener; the first load happens in onResume, which
        // runs after this.
        view = inflater.inflate(R.layout.contecus_requrest, container, false);
        catogory = view.findViewById(R.id.catogory);
        progressBar = view.findViewById(R.id.progressBar);
        data_adapter = new ArrayList<>();
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The argument 1 marks a swipe-started load, so SENDPRODUCTREQUREST leaves the
                // progress bar hidden while the swipe indicator spins.
                SendData(1);
            }
        });
        return view;
    }
    /**
     * Empties the shared list and detaches the adapter so old rows vanish during the load. The
     * progress bar appears for any i but 1: onResume passes 0.
     */
    private void SENDPRODUCTREQUREST(final int i) {
        try {
            data_adapter.clear();
            catogory.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i != 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        StringRequest  request = new StringRequest(Request.Method.POST,Url.GETPRODUCTREQUREST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when a key is absent; the catch below
                        // then clears the swipe indicator and progress bar.
                        STATUS = jsonObject.getString("status");
                        Statuscode = jsonObject.getString("status_code");
                        Massage = jsonObject.getString("msg");
                        // Any missing key in a row throws JSONException. That jumps past the
                        // adapter setup below, leaving any rows already parsed in data_adapter but
                        // not shown, and ends the wait.
                        if (Statuscode.equalsIgnoreCase("1")) {
                           JSONArray jsonArray=jsonObject.getJSONArray("result");
                            // Cleared again just before filling, so the list holds only this
                            // reply's rows.
                            data_adapter.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                            CustomModal.ProductRequrest   modal = new CustomModal.ProductRequrest();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    modal.setId(jsonObject1.getString("id"));
                                    modal.setInvoice(jsonObject1.getString("invoice"));
                                    modal.setProductId(jsonObject1.getString("product_id"));
                                    modal.setRequrestStatus(jsonObject1.getString("requrest_status"));
                                    modal.setAddon(jsonObject1.getString("addon"));
                                    modal.setQty(jsonObject1.getString("qty"));
                                    modal.setFixPrice(jsonObject1.getString("fix_price"));
                                    modal.setSubPrice(jsonObject1.getString("sub_prices"));
                                    modal.setMsgFrom(jsonObject1.getString("msg_from"));
                                    modal.setAcceptedReq(jsonObject1.getString("accepted_req"));
                                    data_adapter.add(modal);
                            }
                       }else{
                            // Every status code other than "1" shows the server's "msg" text here.
                            try {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // A new adapter, layout manager and layout animation are set on each
                        // successful load. RequrestDelete must run after setAdapter, since it
                        // attaches the click listener to the adapter just created here.
                        if (Statuscode.equalsIgnoreCase("1")) {
                            pullToRefresh.setRefreshing(false);
                            customRecyclerouer = new CustomRecyclerview.ProductRequrest(data_adapter, getContext());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            catogory.setLayoutManager(layoutManager);
                            catogory.setItemAnimator(new DefaultItemAnimator());
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(),resId);
                            catogory.setItemAnimator(new DefaultItemAnimator());
                            catogory.setLayoutAnimation(animation);
                            catogory.setAdapter(customRecyclerouer);
                            progressBar.setVisibility(View.GONE);
                            view.findViewById(R.id.errors).setVisibility(View.GONE);
                            RequrestDelete();
                        }
                        else if (Statuscode.equalsIgnoreCase("0")) {
                            pullToRefresh.setRefreshing(false);
                            view.findViewById(R.id.errors).setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), Massage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pullToRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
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
                HashMap<String, String> params = new HashMap<>();
                // The list is requested with this single parameter, the value Function().Dataone
                // returns for "unique_id".
                params.put("unique_id", new Function().Dataone(getContext(), "unique_id"));
                return params;
            }
        };
        // 10 s timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue; the listeners above run later, when the reply or
        // error arrives.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Sends the request id and table name for deletion. Positions is the adapter row removed, with
     * the success dialog, once a "1" reply arrives while the fragment is attached.
     */
    private void DELETE(final String getid, final  String tabal,final int Positions ) {
        StringRequest request = new StringRequest(Request.Method.POST, Url.REDELETE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment is detached; with no context there is
                // nothing to toast or show.
                if (getContext() == null) {
                    return;
                }
                // Reset so a null or unparsable reply cannot reuse the "1" left by the list
                // request and remove a row the server did not delete.
                Statuscode = null;
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        STATUS = json.getString("status");
                        Statuscode = json.getString("status_code");
                        Massage = json.getString("message");
                        if (json.getString("status_code").equalsIgnoreCase("1")) {
                            Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The row is removed only for "1". Any other code leaves it in the list.
                if ("1".equalsIgnoreCase(Statuscode)) {
                    // Removes the row at the position captured when the confirm button was
                    // pressed.
                    customRecyclerouer.delete(Positions);
                    // The int 2 selects the dialog type; the dialog can only be closed with its
                    // button.
                    SweetAlertDialog  sweetAlertDialog1 = new SweetAlertDialog(getContext(), 2)
                            .setTitleText("Good Job!")
                            .setContentText("Has been Successfully Delete")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });
                    sweetAlertDialog1.show();
                    sweetAlertDialog1.setCanceledOnTouchOutside(false);
                    sweetAlertDialog1.setCancelable(false);
                }else if("0".equalsIgnoreCase(Statuscode)) {
                    Toast.makeText(getContext(),Massage,Toast.LENGTH_SHORT).show();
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
                HashMap<String, String> params = new HashMap<>();
                params.put("reid",getid);
                params.put("tabal",tabal);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    public  void RequrestDelete(){
        // Must be called again after each load, since each load builds a new adapter that has no
        // listener yet.
        customRecyclerouer.SetOnItemClickListener(new CustomRecyclerview.ProductRequrest.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The confirmation dialog can only be closed with its Cancel or Delete button.
                SweetAlertDialog  alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Delete Oops..")
                        .setConfirmText("Delete")
                        .setContentText("Are You Sure You Want to Delete?")
                        .setCancelText("cancel!")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                sweetAlertDialog.dismiss();
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Sends the clicked row's id with the table name
                                // "product_requrest"; the row stays until the server's reply
                                // arrives.
                                DELETE(data_adapter.get(position).getId(),"product_requrest",position);
                                sweetAlertDialog.dismiss();
                            }
                        });
                alertDialog.show();

                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.setCancelable(false);
                Toast.makeText(getContext(), "Delete", Toast.LENGTH_SHORT).show();
            }

        });

    }
    /**
     * Shared by both requests, while the fragment is attached. It stops the swipe indicator and
     * hides the progress bar. A NetworkError other than NoConnectionError gives no toast.
     */
    public void  ErrorResponse(VolleyError error){
        if (getContext() == null) {
            return;
        }
        pullToRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        // In Volley NoConnectionError extends NetworkError, so it passes this test while other
        // NetworkErrors do not. ServerError, AuthFailureError, ParseError and TimeoutError are not
        // NetworkErrors and reach their own toasts; any other VolleyError gives no toast.
        if (!(error instanceof NetworkError) || error instanceof NoConnectionError) {
            if (error instanceof ServerError) {
                Toast.makeText(getContext(),"ServerError Connection!", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(),"AuthFailureError Connection!", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(),"ParseError Connection!", Toast.LENGTH_LONG).show();
            } else if (error instanceof NoConnectionError) {
                Toast.makeText(getContext(),"Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
            } else if (error instanceof TimeoutError) {
                Toast.makeText(getContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * i is 0 from onResume and 1 from a swipe. Online, the load starts at once; offline, nothing
     * is requested.
     */
    public void SendData(int i) {
        if (new InternetConnection().isNetworkAvailable(getContext())) {
            SENDPRODUCTREQUREST(i);
        } else {
            // Only a swipe-started call has a spinning swipe indicator to stop.
            if (i!=0) {
                pullToRefresh.setRefreshing(false);
            }
            SweetAlertDialog alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops..")
                    .setConfirmText("Close App")
                    .setContentText("Please Check Internet Connection?")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The dialog's only button closes the host activity.
                            getActivity().finish();
                        }
                    });
            // Not cancelable, so offline the user can only leave through the Close App button.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, with the progress bar shown since i is 0.
        SendData(0);
    }

}
