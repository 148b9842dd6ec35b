/*
 * Lets the logged-in user change name, email and address. The fields are filled from the stored
 * user data. Send checks only that the name is not blank, shows a blocking progress dialog and
 * calls UPDATE, which posts the user's unique_id and the three trimmed values through the shared
 * Volley queue. On success the reply is stored, its message is toasted and the screen closes;
 * otherwise a toast is shown and the form stays open.
 */
package com.belravia.services.Activity;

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
import com.belravia.services.Preference.Data;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the logged-in user's name, email and address. The reply replaces the stored user data,
 * so Profile shows the new values when it resumes.
 */
public class ProfileUpdate extends AppCompatActivity {
    EditText name, email, address;
    private ProgressDialog progressBar;
    int MY_SOCKET_TIMEOUT_MS = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_update);
        new Function().TitalBra(this);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        // Dataone gives "" for a missing key or unreadable stored data, so the fields start empty
        // rather than failing.
        name.setText(new Function().Dataone(this, "name"));
        email.setText(new Function().Dataone(this, "email"));
        address.setText(new Function().Dataone(this, "address"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email and address may be sent empty; only a blank name is refused.
                if (name.getText().toString().trim().isEmpty()) {
                    new Function().Refuse(getApplicationContext(), name, "Please Enter Name");
                } else {
                    progressBar = new ProgressDialog(ProfileUpdate.this);
                    // Non-cancelable, so the form cannot be sent twice while the request runs.
                    progressBar.setCancelable(false);
                    progressBar.setMessage("Please Wait ...");
                    progressBar.show();
                    UPDATE();
                }
            }
        });
    }

    private void UPDATE() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.UPDATE_PROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a malformed reply does not leave the dialog
                        // up.
                        progressBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("1")) {
                                // The whole reply is stored, not only the edited fields.
                                // String.valueOf on a JSONObject gives its JSON text, which
                                // Dataone later parses back with new JSONObject.
                                new Data(getApplicationContext()).SETUSERDATA(String.valueOf(jsonObject));
                                Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Failure text comes from "message" while success text comes from
                                // "msg". If either key is missing, getString throws and the catch
                                // only logs.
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
                        // The typed values stay, so the user can send again after a network error
                        // or a timeout.
                        progressBar.dismiss();
                        Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The unique_id sent is the one already stored, read when Volley builds the body.
                params.put("unique_id", new Function().Dataone(getApplicationContext(), "unique_id"));
                params.put("name", name.getText().toString().trim());
                params.put("email", email.getText().toString().trim());
                params.put("address", address.getText().toString().trim());
                return params;
            }
        };
        // Each try waits up to 10000 ms, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
