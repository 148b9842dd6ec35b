/*
 * Lists a category's products, fetched by posting the "id" string extra as cat_id, and lets a
 * logged-in user send a request for any row. GETPRODUCT fills data_adapter from shop_list and
 * installs a new CustomRecyclerview.ProductList adapter over it. RequrestFunction then wires that
 * adapter's item clicks to a confirmation dialog, and confirming posts that row's id through
 * SENDPRODUCTREQUREST. The first load shows the centre progress bar, and a pull-to-refresh reload
 * uses only the swipe indicator. The replies and ErrorResponse clear whichever indicator is
 * showing. Statuscode and the other reply fields are shared by both requests.
 */
package com.belravia.services.Activity.Product;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Adapter.CustomRecyclerview;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Modal.CustomModal;
import com.belravia.services.Preference.Data;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductList extends AppCompatActivity {
    RecyclerView catogory;

    ArrayList<CustomModal> arrayList = new ArrayList<CustomModal>();
    /**
     * Centre progress bar, made visible only for the first load (i == 0) and hidden again by the
     * reply or the error handler.
     */
    ProgressBar progressBar;
    /**
     * Blocking dialog for a send request; it stays null until the first confirmation creates it,
     * which is why ErrorResponse checks it.
     */
    ProgressDialog progressBars;
    ImageView profile;
    TextView mobile;
    TextView email;
    TextView unicid;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Rows behind the current adapter; a click position indexes this list to find the product id.
     */
    ArrayList<CustomModal.ShopList> data_adapter;
    String STATUS;
    String Statuscode;
    String invoice;
    View view;
    String Massage;


    /**
     * Socket timeout per attempt in milliseconds (10000 ms is 10 s), used with Volley's default
     * retry count and backoff multiplier for both requests.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);
        new Function().TitalBra(ProductList.this);
        catogory = findViewById(R.id.catogory);
        progressBar = findViewById(R.id.progressBar);
        // The first load passes 0, so GETPRODUCT shows the centre progress bar.
        GETPRODUCT(getIntent().getExtras().getString("id"), 0);
        data_adapter = new ArrayList<CustomModal.ShopList>();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reload passes 1, so only the swipe indicator shows and the centre bar
                // stays hidden.
                GETPRODUCT(getIntent().getExtras().getString("id"), 1);
            }
        });
    }


    /**
     * Empties the rows and detaches the adapter before posting cat_id, so the list shows nothing
     * while the reply is pending. The mode flag i decides only whether the centre bar is shown.
     */
    private void GETPRODUCT(final String id,final int i) {
        try {
            data_adapter.clear();
            catogory.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(i==0){
            progressBar.setVisibility(View.VISIBLE);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.GET_PRODUCT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reset first so that a status code left by an earlier reply cannot pick
                        // one of the branches after parsing.
                        Statuscode = null;
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                STATUS = jsonObj.getString("status");
                                Statuscode = jsonObj.getString("status_code");
                                if (Statuscode.equalsIgnoreCase("1")) {
                                    // json array
                                    JSONArray data = jsonObj.getJSONArray("shop_list");
                                    Log.v("life", "msg" + data);
                                    // Each shop_list entry becomes one ShopList, in reply order. A
                                    // missing key throws JSONException, which leaves the rows
                                    // already added; Statuscode is already "1" at that point, so
                                    // the branch below still shows them.
                                    for (int j = 0; j < data.length(); j++) {
                                        CustomModal.ShopList objItem = new CustomModal.ShopList();
                                        JSONObject jsondata = data.getJSONObject(j);
                                        objItem.setId(jsondata.getString("id"));
                                        objItem.setProductName(jsondata.getString("product_name"));
                                        objItem.setPrice(jsondata.getString("price"));
                                        objItem.setDiscount(jsondata.getString("discount"));
                                        objItem.setShortDescription(jsondata.getString("short_description"));
                                        // Each product's "images" value is stored as one string.
                                        objItem.setimages(jsondata.getString("images"));
                                        data_adapter.add(objItem);
                                    }
                                } else {
                                    // Codes other than "1" toast the reply's "message" key.
                                    Toast.makeText(getApplicationContext(), jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Clears both indicators here, since a parse failure before
                                // status_code leaves no branch below to do it.
                                pullToRefresh.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // If this reply failed to parse before its status_code, no branch below
                        // runs.
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {
                                pullToRefresh.setRefreshing(false);
                                // A new adapter is made on every load, so RequrestFunction must be
                                // called on it again; the click listener belongs to that adapter
                                // instance.
                                CustomRecyclerview.ProductList adapter = new CustomRecyclerview.ProductList(data_adapter, ProductList.this);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                catogory.setLayoutManager(mLayoutManager);
                                catogory.setItemAnimator(new DefaultItemAnimator());
                                catogory.setAdapter(adapter);
                                RequrestFunction(adapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Hides any "no results" view left by an earlier empty reply.
                            progressBar.setVisibility(View.GONE);
                            findViewById(R.id.errors).setVisibility(View.GONE);
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            pullToRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // A "0" reply leaves the list empty and shows the error view in its
                            // place.
                            findViewById(R.id.errors).setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(),"no data found", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures of the list request end here and clear the indicators.
                        ErrorResponse(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The endpoint gets a single form field, cat_id, set to the id this method was
                // called with.
                params.put("cat_id", id);
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue; Volley delivers the reply or error on the main thread, so
        // the listeners may touch the views.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Registers the row-click handler on the given adapter. The clicked position indexes
     * data_adapter, the same list the adapter was built from, so rows and ids stay aligned until
     * the next GETPRODUCT clears it.
     */
    public void RequrestFunction(CustomRecyclerview.ProductList adapter) {
        adapter.SetOnItemClickListener(new CustomRecyclerview.ProductList.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // A stored status of "1" counts as logged in; any other value shows a toast and
                // opens UserAuthentication instead of the dialog.
                String L_STATUS = new Data(getApplicationContext()).GETUSERSTATUS();
                if (L_STATUS.equalsIgnoreCase("1")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductList.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Send Request").setContentText("Are You sure you  want send product Request").setConfirmText("Done").setCancelText("Cancel").
                            setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The confirmation is closed before the spinner appears, so
                                    // only the spinner is left on screen.
                                    sDialog.dismiss();
                                    // A new dialog is created for each confirmation and kept in
                                    // the field so that the reply or the error of
                                    // SENDPRODUCTREQUREST can dismiss it.
                                    progressBars = new ProgressDialog(ProductList.this);
                                    progressBars.setCancelable(false);
                                    progressBars.setMessage("Please Wait ...");
                                    progressBars.setProgressStyle(ProgressDialog.STYLE_SPINNER);//in round shape
                                    progressBars.show();
                                    // The row's id is read when the user confirms, not when the
                                    // row was clicked.
                                    SENDPRODUCTREQUREST(data_adapter.get(position).getId());
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    sweetAlertDialog.show();
                    // Not cancelable, so the user can leave the dialog only through Done or
                    // Cancel.
                    sweetAlertDialog.setCancelable(false);
                } else {
                    Toast.makeText(ProductList.this.getApplicationContext(), "First of all Login your Account", Toast.LENGTH_SHORT).show();
                    Intent goToLogin = new Intent(getApplicationContext(), UserAuthentication.class);
                    // The login screen opens on top of the list without finishing it, so Back
                    // returns here.
                    startActivity(goToLogin);
                }


            }
        });

    }


    /**
     * Posts the stored unique_id, the product id, notifi_status "1" and due_payment "no_payment".
     * The reply must carry status, status_code, msg and invoice, which are all read before the
     * success check. The success dialog only closes, so the user stays on the list.
     */
    public void SENDPRODUCTREQUREST(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.SEND_REQUREST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Statuscode = null;
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                STATUS = jsonObj.getString("status");
                                Statuscode = jsonObj.getString("status_code");
                                Massage = jsonObj.getString("msg");
                                invoice = jsonObj.getString("invoice");
                                // Both branches toast the reply's "message" key; the dialog or the
                                // "msg" toast follows after the spinner is dismissed.
                                if (Statuscode.equalsIgnoreCase("1")) {
                                    Toast.makeText(getApplicationContext(), jsonObj.getString("message"), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(getApplicationContext(), jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Its only caller in this class creates progressBars just before queuing
                        // this request, so the dialog is set here.
                        progressBars.dismiss();
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {
                                // The dialog text joins msg and invoice, so "Request sent" with
                                // invoice "A12" reads "Request sent" then a new line with " Invoic
                                // A12".
                                SweetAlertDialog  sweetAlertDialog =  new SweetAlertDialog(ProductList.this, 2).setTitleText("Request Status").setContentText(Massage+"\n Invoic "+invoice).setConfirmText("Done").showCancelButton(true).
                                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Done only closes the dialog, and the list stays as
                                                // it was.
                                                sDialog.dismiss();

                                            }
                                        });
                                sweetAlertDialog.show();
                                sweetAlertDialog.setCancelable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            // A "0" reply shows a second toast with the "msg" text after the
                            // "message" toast above.
                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures of a send request end here, where the spinner is
                        // dismissed.
                        ErrorResponse(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                // Identifies the user by the stored "unique_id" value, read when Volley builds the
                // request body.
                param.put("unique_id",new Function().Dataone(getApplicationContext(),"unique_id"));
                param.put("product_id", id);
                param.put("notifi_status","1");
                param.put("due_payment","no_payment");
                return param;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue; Volley delivers the reply or error on the main thread, so
        // the listeners may touch the views.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Shared by both requests. It stops the swipe indicator and dismisses a request's spinner. The
     * first matching instanceof branch wins, and each branch also hides the centre progress bar.
     */
    public void ErrorResponse(VolleyError error) {
        pullToRefresh.setRefreshing(false);
        // A failed list load can come before any request was confirmed, while this dialog is still
        // null.
        if (progressBars != null) {
            progressBars.dismiss();
        }
        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
            // This branch shows no toast and only hides the centre bar.
            progressBar.setVisibility(View.GONE);
        } else if (error instanceof ServerError) {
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
            // A request that times out on every attempt under the retry policy lands here.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
        }
    }
}
