/*
 * Displays a product request whose details arrive entirely as intent extras, and lets the user
 * send that request to the server. onCreate fills the text views and hides the request section
 * when "accepted_req" is "1" or "2". The view button opens ProductDetail. Tapping check passes
 * through three gates: network available, agree box ticked, then a confirmation dialog. Its Send
 * button creates the spinner and calls SENDREQUREST with the "id" extra. The response shows a
 * thank-you dialog that closes the activity on status 1, or a toast on status 0. Failures go to
 * ErrorResponse. progressBar is assigned only in the Send handler, so both SENDREQUREST and
 * ErrorResponse depend on that handler having run first.
 */
package com.belravia.services.Activity.Product.OtherActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belravia.services.Activity.Product.ProductDetail;
import com.belravia.services.Adapter.Function;
import com.belravia.services.R;
import com.belravia.services.Utilt.InternetConnection;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewProductRequest extends AppCompatActivity  implements View.OnClickListener {
    private ImageView ivBack;
    private TextView had, addon, Invoices, FixPrice, qty, Total, msgs, status,view;
    private LinearLayout otherdetail;
    private CheckBox agrree;
    private Button check;
    /**
     * Filled from the latest send response; Statuscode picks the success or failure path, and
     * Token is only stored.
     */
    String Statuscode, Massage, STATUS, Token;
    private ProgressDialog progressBar;
    /**
     * Initial per-attempt timeout of 10000 ms for DefaultRetryPolicy, used with Volley's default
     * retry count and backoff multiplier.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_product_request);
        new Function().TitalBra(this);
        findViews();
        try {
            // getString returns null for an absent key, and string concatenation turns that into
            // the text "null" instead of throwing.
            addon.setText("Data : " + getIntent().getExtras().getString("addon"));
            msgs.setText(getIntent().getExtras().getString("msg"));
            Invoices.setText("Invoice : " + getIntent().getExtras().getString("Invoice"));
            FixPrice.setText("Fix Price : \u20B9" + getIntent().getExtras().getString("FixPrice"));
            qty.setText("Total Quantity : " + getIntent().getExtras().getString("Qty"));
            Total.setText("Total Amount : \u20B9" + getIntent().getExtras().getString("SubPrice"));
            status.setText("Status : " + getIntent().getExtras().getString("requrest"));

            String accepted=getIntent().getExtras().getString("accepted_req");
            Log.v("life","msg"+accepted);
            // A null accepted_req throws here, and the catch skips the rest of the block,
            // including the view button listener. "1" or "2" hides the requrest section; any other
            // value shows it.
            if (accepted.equalsIgnoreCase("1") || accepted.equalsIgnoreCase("2")){
                Log.v("life","msg"+getIntent().getExtras().getString("product_id"));
                findViewById(R.id.requrest).setVisibility(View.GONE);
            }else {
                findViewById(R.id.requrest).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens ProductDetail with the "product_id" extra, read when the button is
                    // clicked; this is a different extra from the "id" that SENDREQUREST posts.
                    Intent go = new Intent(getApplicationContext(), ProductDetail.class);
                    go.putExtra("id", getIntent().getExtras().getString("product_id"));
                    startActivity(go);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {
        ivBack = findViewById(R.id.iv_back);
        had = findViewById(R.id.had);
        addon = findViewById(R.id.addon);
        Invoices = findViewById(R.id.Invoices);
        otherdetail = findViewById(R.id.otherdetail);
        FixPrice = findViewById(R.id.Fix_Price);
        qty = findViewById(R.id.qty);
        Total = findViewById(R.id.Total);
        msgs = findViewById(R.id.msgs);
        status = findViewById(R.id.status);
        agrree = findViewById(R.id.agrree);
        check = findViewById(R.id.check);
        view = findViewById(R.id.view);
        // The activity itself listens for both check and back, and onClick tells them apart by
        // view identity.
        check.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Checks run in order: connectivity first, then the agree box, and only then the send
        // confirmation. A failed check shows its dialog and stops there.
        if (view == check) {
            InternetConnection cd = new InternetConnection();
            if (!cd.isNetworkAvailable(getApplicationContext())) {

                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops..")
                        .setConfirmText("Back")
                        .setContentText("Internet Connection Slow?")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            } else if (!agrree.isChecked()) {

                // The cancel button is hidden, and setCancelable(false) blocks back and outside
                // taps. The dialog's own confirm button is left to close it.
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Check Box")
                        .setContentText("Please Select The check Box")
                        .setCancelText("Cancel")
                        .showCancelButton(false)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
                pDialog.show();
                // Called after show(), matching the other dialogs here, so only a dialog button
                // can close it.
                pDialog.setCancelable(false);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Send Request")
                        .setContentText("If you agree then send the request")
                        .setCancelText("Cancel")
                        .setConfirmText("Send")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // A fresh spinner is created on every confirmed send. Until this
                                // runs, progressBar is null, and both the response and error
                                // handlers dismiss it.
                                progressBar = new ProgressDialog(ViewProductRequest.this);
                                progressBar.setCancelable(false);
                                progressBar.setMessage("Please Wait ...");
                                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressBar.show();
                                // The "id" extra is what gets posted as product_id to the server.
                                SENDREQUREST(getIntent().getExtras().getString("id"));
                            }
                        });
                pDialog.show();
                pDialog.setCancelable(false);
            }
        } else if (view == ivBack) {
            finish();

        }
    }

    /**
     * Posts a single form field, product_id, set to the given id. The spinner must already be
     * showing.
     */
    private void SENDREQUREST(final String id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.SENDREQUREST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                STATUS = obj.getString("status");
                                Statuscode = obj.getString("status_code");
                                Massage = obj.getString("msg");
                                // "Token" is a required key here; if it is missing, a
                                // JSONException is thrown and the catch closes the spinner.
                                Token = obj.getString("Token");

                                // A non-"1" code toasts the "message" key and closes the spinner.
                                // If that code is "0", the branch below also toasts msg.
                                if (!obj.getString("status_code").equalsIgnoreCase("1")) {
                                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.dismiss();
                            }
                        }
                        // On success, a dialog shows msg and its Close button finishes the
                        // activity. setCancelable(false) makes Close the only way out.
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ViewProductRequest.this, 2)
                                    .setTitleText("Thankyou")
                                    .setContentText(Massage)
                                    .setConfirmText("Close")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            finish();
                                        }
                                    });
                            sweetAlertDialog.show();
                            sweetAlertDialog.setCancelable(false);
                            progressBar.dismiss();
                        } else if ("0".equalsIgnoreCase(Statuscode)) {
                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();
                            progressBar.dismiss();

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
                Map<String, String> params = new HashMap<String, String>();
                params.put("product_id", id);
                return params;
            }
        };

        // Retry settings use the 10000 ms timeout field with Volley defaults for retry count and
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Every handled type dismisses the spinner that the confirm button created, and each one other
     * than a NetworkError that is not a NoConnectionError shows a long toast.
     */
    public void ErrorResponse(VolleyError error) {
        // NoConnectionError extends NetworkError in Volley, so it is excluded here to reach its
        // own branch and toast further down.
        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
            progressBar.dismiss();
        } else if (error instanceof ServerError) {
            Toast.makeText(getApplicationContext(), "ServerError Connection!", Toast.LENGTH_LONG).show();
            progressBar.dismiss();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(getApplicationContext(), "AuthFailureError Connection!", Toast.LENGTH_LONG).show();
            progressBar.dismiss();
        } else if (error instanceof ParseError) {
            Toast.makeText(getApplicationContext(), "ParseError Connection!", Toast.LENGTH_LONG).show();
            progressBar.dismiss();
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
            progressBar.dismiss();
        } else if (error instanceof TimeoutError) {
            progressBar.dismiss();
            Toast.makeText(getApplicationContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
        }
    }

}
