/*
 * Loads one service provider's or complaint user's profile and shows it. onCreate binds the views,
 * sets up a spinner and posts the "id" extra as unique_id through Volley. It then uses the
 * "pro_type" extra to pick the header and prepare the password notice in the shared builder field.
 * onResponse later fills the image, ids, contact fields and name, and places builder into the
 * password view. Volley delivers that callback on the main thread after onCreate has returned, so
 * builder is ready by then. Network failures go to ErrorResponse, which dismisses the spinner.
 */
package com.belravia.services.Activity.Product.OtherActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.belravia.services.Adapter.Function;
import com.belravia.services.R;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesProviderPro  extends AppCompatActivity {

    CircleImageView profile;
    TextView unicid,mobile,email,address,password,done,name,had;
    SpannableStringBuilder builder;

    private ProgressDialog progressBar;
    /**
     * Initial per-attempt timeout of 10000 ms given to DefaultRetryPolicy, used with Volley's
     * default retry count and backoff multiplier.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    /**
     * Filled from the latest response; Statuscode alone decides whether onResponse dismisses the
     * spinner and shows Massage.
     */
    String Statuscode,Massage,STATUS;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicer_provider_profile);
        new Function().TitalBra(this);
        profile=findViewById(R.id.profile);
        unicid=findViewById(R.id.unicid);
        mobile=findViewById(R.id.mobile);
        email=findViewById(R.id.email);
        address=findViewById(R.id.address);
        password=findViewById(R.id.password);
        done=findViewById(R.id.done);
        name=findViewById(R.id.name);
         had=findViewById(R.id.had);
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please Wait ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Expects non-null extras holding an "id" string; the request starts before the pro_type
        // branch below, but its callback cannot run until this method finishes.
        GETSERVICESPRO(getIntent().getExtras().getString("id"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            // A pro_type of 0, which is also what getInt returns when the extra is absent, shows
            // the password row and the services header. Any other value hides the prossss section
            // and shows the complaint header. An exception in here, for example a missing
            // "password" extra, is only printed, and the dial listener below is still set.
            if (getIntent().getExtras().getInt("pro_type")==0){
                password.setVisibility(View.VISIBLE);
                had.setText(R.string.servicesp);
                builder = new SpannableStringBuilder();
                // Any password value other than "Yes" builds black notice text followed by the
                // password in red. "Yes" leaves builder empty, hides the password row and shows
                // done instead.
                if (!getIntent().getExtras().getString("password").equals("Yes")) {
                    String notice = getResources().getString(R.string.OtpComplainPas);
                    SpannableString noticeSpannable = new SpannableString(notice);
                    noticeSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, notice.length(), 12);
                    builder.append(noticeSpannable);

                    String passwordText = getIntent().getExtras().getString("password");
                    SpannableString passwordSpannable = new SpannableString(passwordText);
                    passwordSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, passwordText.length(), 0);
                    builder.append(passwordSpannable);
                } else {
                    password.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE );
                }
            }else {
                findViewById(R.id.prossss).setVisibility(View.GONE);
                had.setText(R.string.ComplainU);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever number the response wrote into mobile; ACTION_DIAL only opens the
                // dialer with it filled in.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",mobile.getText().toString(), null));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the spinner before queueing, so every exit path of the request has an open dialog to
     * dismiss.
     */
    private void GETSERVICESPRO( final String id) {
            progressBar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.GETSERVICESPROVIDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                STATUS = obj.getString("status");
                                Statuscode = obj.getString("status_code");
                                Massage = obj.getString("msg");

                                // Only status_code "1" fills the views. Other codes toast the
                                // "message" key, which is separate from the "msg" key stored in
                                // Massage.
                                if (Statuscode.equalsIgnoreCase("1")) {

                                    JSONArray result = obj.getJSONArray("result");
                                    // Only the first element of "result" is read; an empty array
                                    // throws JSONException, which is caught and printed below.
                                    JSONObject account = result.getJSONObject(0);
                                    Picasso.with(getApplicationContext())
                                            .load(account.getString("images"))
                                            .placeholder(R.drawable.ic_user_p)
                                            .error(R.drawable.ic_user_p).into(profile);
                                    unicid.setText(account.getString("unique_id"));
                                    mobile.setText(account.getString("mobile"));
                                    // The email row is made visible only for a non-empty address;
                                    // otherwise its layout visibility is left unchanged.
                                    if (!account.getString("email").isEmpty()) {
                                        email.setText(account.getString("email"));
                                        email.setVisibility(View.VISIBLE);
                                    }
                                    address.setText(account.getString("address"));
                                    name.setText(account.getString("name"));
                                    // Sets the text built in onCreate; for password "Yes" this is
                                    // empty text on a row that is already hidden.
                                    password.setText(builder, TextView.BufferType.SPANNABLE);
                                    done.setText(R.string.Complaint);

                                } else {
                                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after parsing whether or not parsing succeeded. For codes "1" and
                        // "0" it closes the spinner and toasts msg, so a successful load shows
                        // that message after the views are filled.
                        if ("1".equalsIgnoreCase(Statuscode)) {
                            progressBar.dismiss();
                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();
                        }else if ("0".equalsIgnoreCase(Statuscode)) {
                            progressBar.dismiss();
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
                // The request body holds the single form field unique_id, taken from the id passed
                // in.
                Map<String, String> params = new HashMap<String, String>();
                params.put("unique_id", id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide singleton using the application context rather than the activity.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Each handled type dismisses the spinner, and each one other than a NetworkError that is not
     * a NoConnectionError shows a long toast naming the error.
     */
    public void ErrorResponse(VolleyError error) {
        // NoConnectionError is a subclass of NetworkError in Volley, so it is excluded here to
        // reach its own branch and toast below.
        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
            progressBar.dismiss();
        } else if (error instanceof ServerError) {
            progressBar.dismiss();
            Toast.makeText(getApplicationContext(), "ServerError Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            progressBar.dismiss();
            Toast.makeText(getApplicationContext(), "AuthFailureError Connection!", Toast.LENGTH_LONG).show();

        } else if (error instanceof ParseError) {
            progressBar.dismiss();
            Toast.makeText(getApplicationContext(), "ParseError Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof NoConnectionError) {
            progressBar.dismiss();
            Toast.makeText(getApplicationContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
        } else if (error instanceof TimeoutError) {
            progressBar.dismiss();
            Toast.makeText(getApplicationContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
        }
    }

}
