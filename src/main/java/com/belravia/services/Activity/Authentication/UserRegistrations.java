/*
 * Collects a new account's details, checks the required ones and posts them to the registration
 * endpoint through the shared Volley queue. The send button validates, shows a blocking progress
 * dialog and calls REGISTER. The request's callbacks dismiss that dialog and show either a success
 * alert that closes the screen or a toast. The account type and the auth-user value are not typed
 * by the user; they are taken from the launching intent when Volley builds the request body.
 */
package com.belravia.services.Activity.Authentication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
 * Registration form, opened by the login footer or the admin dashboard with the extras
 * product_list_child (header), title, id ("1" customer, "2" dealer, "3" service provider) and
 * auth-user ("no-admin" or the admin's unique_id).
 */
public class UserRegistrations extends AppCompatActivity {
    EditText name, mobile, email, address, password;
    /**
     * A new dialog is created on each accepted send and dismissed by whichever Volley callback
     * runs, so it must exist before REGISTER queues the request.
     */
    private ProgressDialog progressBar;
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_registrations);
        new Function().TitalBra(this);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        // The header and title below are set straight from the launching extras.
        password = findViewById(R.id.c_paassword);
        ((TextView) findViewById(R.id.hader)).setText(getIntent().getStringExtra("product_list_child"));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, mobile, password and stop at the first empty one,
                // so only that field is refused. Email and address may be left blank. Name and
                // mobile are trimmed before the check; the password is not.
                if (name.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), name, "Please Enter Name");
                } else if (mobile.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), mobile, "Please Enter Mobile Number");
                } else if (password.getText().toString().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), password, "Please Enter Password");
                } else {
                    progressBar = new ProgressDialog(UserRegistrations.this);
                    // Not cancelable, so the user cannot dismiss it or send again while the
                    // request is in flight.
                    progressBar.setCancelable(false);
                    progressBar.setMessage("Please Wait ...");
                    progressBar.show();
                    REGISTER();
                }
            }
        });
    }


    private void REGISTER() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.USER_REGISTIONS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the reply is
                        // not valid JSON.
                        progressBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is a status_code equal to "1". The success text is read from
                            // "msg" and the failure text from "message". A missing key throws into
                            // the catch below, which only logs.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("1")) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UserRegistrations.this, 2)
                                        .setTitleText("Good Job!")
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
                                // Made non-cancelable after showing, so Done is the way out, and
                                // Done also finishes the form.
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
                        // Any Volley error, timeouts included, ends here with the same connection
                        // hint. The typed fields stay, so the user can send again.
                        progressBar.dismiss();
                        Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls this when it builds the POST body, so the field values are read at that
            // moment rather than at the click.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", name.getText().toString().trim());
                params.put("mobile", mobile.getText().toString().trim());
                params.put("email", email.getText().toString().trim());
                params.put("address", address.getText().toString().trim());
                params.put("password", password.getText().toString().trim());
                // Mapped as the login screen maps its status extra.
                String id = String.valueOf(getIntent().getStringExtra("id"));
                // The id extra picks the usertype; for example, id "2" sends usertype "Dealer". A
                // missing id becomes the string "null" through String.valueOf, matches no branch,
                // and the request goes out with no usertype.
                if (id.equals("1")) {
                    params.put("usertype", "Customer");
                } else if (id.equals("2")) {
                    params.put("usertype", "Dealer");
                } else if (id.equals("3")) {
                    params.put("usertype", "Service Provider");
                }
                // A missing auth-user extra is sent as the text "null" rather than left out.
                params.put("auth-user", String.valueOf(getIntent().getStringExtra("auth-user")));
                return params;
            }
        };
        // Each try waits up to MY_SOCKET_TIMEOUT_MS, 10000 ms, using Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
