/*
 * Drives a password reset through one Send button whose meaning depends on step. Each tap checks
 * the fields for the current step and posts them to that step's URL, and only a reply with
 * status_code "1" advances step and makes the next fields visible. The mobile number is sent on
 * every post, so the server receives it alongside the code and later the new password. step is the
 * state shared between the click handler and send's reply listener; the back button just closes
 * the screen.
 */
package com.belravia.services;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot password in three steps: the mobile gets a one-time code, the code is verified, then a
 * new password (entered twice) is set. Success returns to the login screen.
 */
public class ForgotPassword extends AppCompatActivity {
    /**
     * Fields for the three steps; send makes otp, password and Conpassword visible as step
     * advances.
     */
    EditText mobile, otp, password, Conpassword;
    /** 0: mobile, 1: one-time code, 2: new password. */
    int step = 0;
    /**
     * Wait dialog shown for the length of each request; setCancelable(false) keeps back from
     * dismissing it while a post is in flight.
     */
    private ProgressDialog progressBar;
    /**
     * Per-attempt socket timeout in milliseconds for the Volley retry policy used in send.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        new Function().TitalBra(this);
        mobile = findViewById(R.id.mobile);
        otp = findViewById(R.id.otp);
        password = findViewById(R.id.c_paassword);
        Conpassword = findViewById(R.id.Connewpaassword);
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait ...");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map starts with the mobile number for every step and gains otp or password
                // only in the branch that posts.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile.getText().toString().trim());
                // An empty mobile is refused at every step, before step is looked at.
                if (mobile.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), mobile, "Please Enter Mobile Number");
                } else if (step == 0) {
                    send(Url.FORGOT_PASSWORD, params);
                } else if (step == 1 && otp.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), otp, "Please Enter The Code");
                } else if (step == 1) {
                    params.put("otp", otp.getText().toString().trim());
                    send(Url.FORGOT_PASSWORD_VERIFY, params);
                } else if (password.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), password, "Please Enter Password");
                } else if (!Conpassword.getText().toString().trim().equals(password.getText().toString().trim())) {
                    new Function().Refuse(getApplicationContext(), Conpassword, "Password Not Match");
                } else {
                    params.put("password", password.getText().toString().trim());
                    send(Url.FORGOT_PASSWORD_VERIFY_UPADET, params);
                }
            }
        });
    }


    /**
     * Posts params as form fields to url and advances step on a status "1" reply; the click
     * handler chooses url from step, so the two must change together.
     */
    private void send(String url, final Map<String, String> params) {
        progressBar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Failure replies are read from message while success replies use msg;
                            // step stays where it was, so the user can correct the field and send
                            // again.
                            if (!jsonObject.getString("status_code").equalsIgnoreCase("1")) {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Example: from step 0 a success gives 1 and shows the code field;
                            // from 1 it gives 2 and shows both password fields; from 2 it gives 3
                            // and finishes.
                            step++;
                            if (step == 1) {
                                // Locking the number keeps the later posts on the same mobile the
                                // code was sent to.
                                mobile.setEnabled(false);
                                otp.setVisibility(View.VISIBLE);
                            } else if (step == 2) {
                                otp.setEnabled(false);
                                password.setVisibility(View.VISIBLE);
                                Conpassword.setVisibility(View.VISIBLE);
                            } else {
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the dialog is already dismissed
                            // and step is unchanged.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.dismiss();
                        Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley reads POST form parameters from getParams, so the map captured by send is
            // what goes out.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Only the timeout differs from Volley's default retry policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
