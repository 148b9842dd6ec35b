/*
 * Shows one product's details, looked up by the "id" string extra of the launching intent, and
 * lets a logged-in user send a request for it or open a complaint screen for it. onCreate shows a
 * blocking spinner, binds the views and posts the id to the detail endpoint. The reply fills the
 * text views and hands the collected image URLs to a banner adapter. Confirming the request dialog
 * posts the product to the request endpoint, and on status_code "1" shows an invoice dialog that
 * leads to RequrestList. Both replies write the same STATUS, Statuscode and Massage fields, both
 * error paths go through ErrorResponse, and every path ends by dismissing the one spinner.
 */
package com.belravia.services.Activity.Product;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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
import com.belravia.services.Activity.Product.OtherActivity.ComplainDetail;
import com.belravia.services.Adapter.Function;
import com.belravia.services.Adapter.WebBannerAdapter;
import com.belravia.services.Preference.Data;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recycleviewslider.com.library.layoutmanager.BannerLayout;

public class ProductDetail extends AppCompatActivity implements View.OnClickListener {

    /**
     * Banner strip that shows the product images once GETPRODUCTDETAIL has filled list and built a
     * WebBannerAdapter over it.
     */
    BannerLayout recyclerBanner;
    /**
     * Image URLs from the "images" array, in reply order, and the backing list of the banner
     * adapter.
     */
    List<String> list;
    ProgressDialog progressBar;
    private TextView productN;
    private TextView productP;
    private TextView productD;
    private TextView productDc;
    private TextView productDcu;
    private TextView productI;
    private Button Requests;
    private Button complain;

    /**
     * These reply fields are shared by both requests, so they always hold the values of whichever
     * reply arrived last.
     */
    String STATUS;
    String Statuscode;
    String Massage;
    /**
     * Set only by the request reply and shown in the success dialog text.
     */
    String invoice;

    /**
     * Socket timeout per attempt in milliseconds (10000 ms is 10 s), used with Volley's default
     * retry count and backoff multiplier for both requests.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        new Function().TitalBra(ProductDetail.this);
        recyclerBanner=findViewById(R.id.recycler);
        // This non-cancelable spinner is dismissed by every reply and error of
        // GETPRODUCTDETAIL and SENDPRODUCTREQUREST.
        progressBar = new ProgressDialog(ProductDetail.this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);//in round shape
        // Shown before the detail request is queued, so the screen stays blocked until that reply
        // or its error dismisses it.
        progressBar.show();
        // Binds the text views the detail reply writes to and wires both buttons to onClick.
        findViews();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before GETPRODUCTDETAIL clears it.
        list=new ArrayList<>();

        // The launching intent must carry an "id" string extra; the same extra is read again when
        // sending a request and when opening the complaint screen.
        GETPRODUCTDETAIL (getIntent().getExtras().getString("id"),0);

    }





    /**
     * Posts the product id as "pro_id" and fills the views from the first shop_list entry. The
     * image URLs are appended to list, which was cleared first so that the banner gets only this
     * reply's images.
     */
    private void GETPRODUCTDETAIL(final String id,final int i) {
        list.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.GET_PRODUCT_DETAIL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared first so that a status code left by an earlier reply cannot pick
                        // one of the branches after parsing.
                        Statuscode = null;
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                STATUS = jsonObj.getString("status");
                                Statuscode = jsonObj.getString("status_code");
                                Massage = jsonObj.getString("msg");
                                if (Statuscode.equalsIgnoreCase("1")) {
                                    // json array
                                    JSONArray data = jsonObj.getJSONArray("shop_list");
                                    JSONArray Photos = jsonObj.getJSONArray("images");
                                    // Only the first shop_list entry is read; a reply with an
                                    // empty array throws JSONException here and no views are
                                    // filled.
                                    JSONObject jsondata = data.getJSONObject(0);
                                        productN.setText(jsondata.getString("product_name"));
                                        productD.setText(jsondata.getString("short_description"));
                                        // A price of "499" is shown as "Price : ₹499".
                                        productP.setText("Price : ₹" +jsondata.getString("price"));
                                        productDc.setText("Discount : " + jsondata.getString("discount"));
                                        productI.setText(jsondata.getString("product_information"));
                                        productDcu.setText(jsondata.getString("product_description"));
                                        // Each entry of the images array contributes its "image"
                                        // string, so three entries give the banner three URLs in
                                        // the same order.
                                        for (int j=0; j < Photos.length(); j++) {
                                            JSONObject jsondata1 = Photos.getJSONObject(j);
                                            list.add(jsondata1.getString("image"));
                                        }


                                } else {
                                    // Codes other than "1" toast the reply's "message" key, while
                                    // Massage holds the "msg" key.
                                    Toast.makeText(getApplicationContext(), jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Any reply ends the wait. If this reply failed to parse before its
                        // status_code, no branch below runs.
                        progressBar.dismiss();
                        // The constant is on the left so that a null Statuscode simply matches
                        // neither branch.
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {
                                // The adapter is built only after the loop has run, so it sees the
                                // complete image list.
                                WebBannerAdapter mAdAdapter = new WebBannerAdapter(getApplicationContext(), list);
                                recyclerBanner.setAdapter(mAdAdapter);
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
                        // Network failures after the retries end here; ErrorResponse dismisses the
                        // spinner and picks the toast.
                        ErrorResponse(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The endpoint gets a single form field, pro_id, set to the id this method was
                // called with.
                Map<String, String> params = new HashMap<String, String>();
                params.put("pro_id", id);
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
     * Posts the stored unique_id, the product id, notifi_status "1" and due_payment "no_payment".
     * The reply must carry status, status_code, msg and invoice, which are all read before the
     * success check.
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
                        progressBar.dismiss();
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            try {
                                // The dialog text joins msg and invoice, so "Request sent" with
                                // invoice "A12" reads "Request sent" then a new line with " Invoic
                                // A12".
                                SweetAlertDialog  sweetAlertDialog =  new SweetAlertDialog(ProductDetail.this, 2).setTitleText("Request Status").setContentText(Massage+"\n Invoic "+invoice).setConfirmText("Done").showCancelButton(true).
                                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Done opens RequrestList and finishes this screen,
                                                // so Back from the list does not come back to this
                                                // product.
                                                startActivity(new Intent(getApplicationContext(), RequrestList.class));
                                                finish();


                                            }
                                        });
                                sweetAlertDialog.show();
                                // Not cancelable, so the user can leave the dialog only through
                                // its buttons.
                                sweetAlertDialog.setCancelable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorResponse(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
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
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Dismisses the spinner. The first matching instanceof branch wins, so the order of these
     * checks decides which toast appears.
     */
    public void ErrorResponse(VolleyError error) {
        // Dismissed before the error type is checked, so every failure of either request releases
        // the screen.
        progressBar.dismiss();
        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
        } else if (error instanceof ServerError) {
            Toast.makeText(getApplicationContext(), "ServerError Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(getApplicationContext(), "AuthFailureError Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(getApplicationContext(), "ParseError Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof TimeoutError) {
            Toast.makeText(getApplicationContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the six text views and both buttons; this activity is the click listener of both
     * buttons, and onClick tells them apart.
     */
    private void findViews() {

        productN = findViewById(R.id.product_n);
        productD = findViewById(R.id.product_d);
        productP = findViewById(R.id.product_p);
        productDc = findViewById(R.id.product_dc);
        productI = findViewById(R.id.product_i);
        productDcu= findViewById(R.id.product_dcu);
        Requests = findViewById(R.id.Request);
        complain= findViewById(R.id.complain);
        Requests.setOnClickListener(this);
        complain.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the button fields bound in findViews.
        if (v == Requests) {

            // A stored status of "1" counts as logged in; any other value shows a toast and opens
            // UserAuthentication.
            String L_STATUS = new Data(getApplicationContext()).GETUSERSTATUS();
            if (L_STATUS.equalsIgnoreCase("1")) {

                // Sending needs this confirmation first; only the confirm button starts the
                // request.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProductDetail.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Send Request").setContentText("Are You sure you  want send product Request").setConfirmText("Done").setCancelText("Cancel").
                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            public void onClick(SweetAlertDialog sDialog) {
                                // Reuses the spinner from onCreate, which the reply or the error
                                // dismisses. RequrestList opens from the success dialog.
                                progressBar.show();
                                SENDPRODUCTREQUREST(getIntent().getExtras().getString("id"));
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only closes the dialog, and no request is made.
                        sDialog.dismiss();
                    }
                });
                sweetAlertDialog.show();
                // Not cancelable, so Back or a touch outside the dialog cannot close it.
                sweetAlertDialog.setCancelable(false);
            } else {
                Toast.makeText(ProductDetail.this, "First of all Login your Account", Toast.LENGTH_SHORT).show();
                // The login screen opens on top of this one without finishing it, so Back returns
                // to the product.
                Intent goToLogin = new Intent(getApplicationContext(), UserAuthentication.class);
                startActivity(goToLogin);
            }
        }else
            if (v == complain) {

                String L_STATUS = new Data(getApplicationContext()).GETUSERSTATUS();
                if (L_STATUS.equalsIgnoreCase("1")) {
                    // Forwards this screen's product id to ComplainDetail under the same "id" key.
                    Intent goToComplain = new Intent(getApplicationContext(), ComplainDetail.class)
                            .putExtra("id",getIntent().getExtras().getString("id"));
                    startActivity(goToComplain);
                } else {
                    Toast.makeText(ProductDetail.this, "First of all Login your Account", Toast.LENGTH_SHORT).show();
                    Intent goToLogin = new Intent(getApplicationContext(), UserAuthentication.class);
                    startActivity(goToLogin);
                }
            }
    }
}
