/*
 * Sends a complaint about one product: the user picks a complaint type in the spinner, writes a
 * message and taps send. Only an empty message is refused. Otherwise a blocking progress dialog is
 * shown and SENDCOMPLAIN posts the user's unique_id, the product id, the chosen type and the text
 * through the shared Volley queue. The callbacks dismiss the dialog and then either show an alert
 * whose Done button closes the screen or show a toast.
 */
package com.belravia.services.Activity.Product.OtherActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belravia.services.Adapter.Function;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files a complaint about the product whose id comes in the "id" extra.
 */
public class ComplainDetail extends AppCompatActivity {
    /**
     * Its selected item is sent as the complaint type, so the spinner needs at least one entry.
     * With no entries, getSelectedItem returns null and the toString call while building the body
     * throws NullPointerException.
     */
    Spinner complain_type;
    EditText msg;
    private ProgressDialog progressBar;
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_detail);
        new Function().TitalBra(this);
        complain_type = findViewById(R.id.complain_type);
        msg = findViewById(R.id.msg);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), msg, "Please Enter Your Complaint");
                } else {
                    // A new non-cancelable dialog is made for each send and blocks further taps
                    // until a callback dismisses it.
                    progressBar = new ProgressDialog(ComplainDetail.this);
                    progressBar.setCancelable(false);
                    progressBar.setMessage("Please Wait ...");
                    progressBar.show();
                    SENDCOMPLAIN();
                }
            }
        });
    }

    private void SENDCOMPLAIN() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.COMPLAINTYPE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so a reply that fails to parse still releases the
                        // screen.
                        progressBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // "1" means the complaint was accepted. The alert text comes from
                            // "msg" and the refusal toast from "message"; a missing key only logs
                            // through the catch.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("1")) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ComplainDetail.this, 2)
                                        .setTitleText("Complaint Sent")
                                        .setContentText(jsonObject.getString("msg"))
                                        .setConfirmText("Done")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                finish();
                                            }
                                        });
                                sweetAlertDialog.show();
                                // Non-cancelable, so only Done closes it, and Done also finishes
                                // this activity.
                                sweetAlertDialog.setCancelable(false);
                            } else {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or timeout error the written message stays in place for
                        // another try.
                        progressBar.dismiss();
                        Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Evaluated when Volley builds the body, after the click. unique_id comes from
            // Function.Dataone, which gives "" when no user data is stored. A missing id extra is
            // sent as "null".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("unique_id", new Function().Dataone(getApplicationContext(), "unique_id"));
                params.put("product_id", String.valueOf(getIntent().getStringExtra("id")));
                params.put("complain_type", complain_type.getSelectedItem().toString());
                params.put("msg", msg.getText().toString().trim());
                return params;
            }
        };
        // Each try waits up to 10000 ms, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
