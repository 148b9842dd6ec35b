/*
 * Signs a user in as one of three account kinds and routes them onward. The launching intent's
 * "status" extra ("1", "2" or "3") picks the header and footer texts in onCreate. It is also kept
 * in a field and later sets the "usertype" form field sent with the mobile number and password.
 * Tapping login checks connectivity and empty fields, shows a spinner, then queues a POST on the
 * shared Volley queue. The response handler parses the JSON reply, stores it, and on status_code
 * "1" marks the session and opens MainActivity. Network failures go to ErrorResponse, which
 * dismisses the same spinner.
 */
package com.belravia.services.Activity.Authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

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
import com.belravia.services.ForgotPassword;
import com.belravia.services.MainActivity;
import com.belravia.services.Preference.Data;
import com.belravia.services.R;
import com.belravia.services.SkipActivity.Skip;
import com.belravia.services.Utilt.InternetConnection;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAutheLogin extends AppCompatActivity {

    TextView footer, hader;
    EditText mobile, password;
    Intent i;
    /**
     * Copy of the "status" extra, read by getParams when the request body is built. It stays null
     * if the intent carried no extras.
     */
    String status;
    /**
     * STATUS, Statuscode and Massage are filled from the latest login reply and read right after
     * parsing to pick the outcome. Massage holds the reply's "msg" text.
     */
    String STATUS;
    String Statuscode;
    String Massage;
    /**
     * A new dialog is created on each login tap that passes validation. The response and error
     * handlers dismiss whichever one was made last.
     */
    private ProgressDialog progressBar;
    private Animation shake;
    String Token;
    ImageView showpass;
    /**
     * Loaded once in onCreate and reapplied by the show-password toggle.
     */
    Typeface typeface;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_login);
        Function function = new Function();
        function.TitalBra(this);

        footer = findViewById(R.id.footer);
        hader = findViewById(R.id.hader);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.c_paassword);
        showpass = findViewById(R.id.showpass);

        typeface = ResourcesCompat.getFont(this,R.font.verdana);



        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // If the intent carries no extras, getExtras() returns null and the call throws. The catch
        // then leaves the layout's default texts in place, and status stays null.
        try {

            status = getIntent().getExtras().getString("status");

            if (getIntent().getExtras().getString("status").equals("1")) {

                footer.setText(R.string.NewCoustomer);
                hader.setText(R.string.Coustomer);

            } else if (getIntent().getExtras().getString("status").equals("2")) {

                footer.setText(R.string.NewDeller);
                hader.setText(R.string.Deller);
                // Dealer and service-provider screens hide the footer, so only the customer screen
                // offers the registration link.
                footer.setVisibility(View.GONE);

            } else if (getIntent().getExtras().getString("status").equals("3")) {

                footer.setText(R.string.NewService);
                hader.setText(R.string.Service);
                footer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
            }
        });


        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               //for skip  using custom shared preferences
               new Data(getApplicationContext()).SETUSERSTATUS("2");

                startActivity(new Intent(getApplicationContext(), Skip.class));
                finish();

            }
        });


        findViewById(R.id.showpass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Equality is checked against the bare visible-password variation, which is
                // exactly what the else branch sets. Any other type, such as the
                // class-text-plus-password value set just below, takes the else branch and reveals
                // the text.
                if (password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showpass.setImageResource(R.drawable.ic_remove_red_eye);
                    // Setting a password input type makes a TextView switch to a monospace face,
                    // so the chosen font is applied again after each change.
                    password.setTypeface(typeface);

                } else {
                    showpass.setImageResource(R.drawable.ic_hide);
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    password.setTypeface(typeface);
                }
                // Moves the cursor back to the end of the text, since changing the input type can
                // move it.
                password.setSelection(password.getText().length());
            }
        });


        findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // If status matches none of the three values, UserRegistrations starts with no
                    // extras. If the intent had no extras at all, the exception skips
                    // startActivity.
                    i = new Intent(UserAutheLogin.this, UserRegistrations.class);
                    if (getIntent().getExtras().getString("status").equals("1")) {

                        i.putExtra("product_list_child", "Customer Registrations");
                        i.putExtra("title", "New Registrations For Customer");
                        i.putExtra("id", getIntent().getExtras().getString("status"));
                        i.putExtra("auth-user", "no-admin");

                    } else if (getIntent().getExtras().getString("status").equals("2")) {

                        i.putExtra("product_list_child", "Dealer Registrations");
                        i.putExtra("title", "New Registrations For Dealer ");
                        i.putExtra("id", getIntent().getExtras().getString("status"));
                        i.putExtra("auth-user", "no-admin");

                    } else if (getIntent().getExtras().getString("status").equals("3")) {

                        i.putExtra("product_list_child", "Service Provider Registrations");
                        i.putExtra("title", "New Registrations For Service Provider");
                        i.putExtra("id", getIntent().getExtras().getString("status"));
                        i.putExtra("auth-user", "no-admin");
                    }

                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternetConnection connection = new InternetConnection();
                // Checks run in order: network first, then mobile number, then password. Only the
                // first failing check gives feedback, and the request is sent only when all three
                // pass.
                if (!connection.isNetworkAvailable(getApplicationContext())) {

                    new SweetAlertDialog(UserAutheLogin.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops..")
                            .setConfirmText("Back")
                            .setContentText("PLease Check Internet Connection ?")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismiss();
                                }
                            })
                            .show();

                } else if (mobile.getText().toString().trim().isEmpty()) {

                    shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    mobile.startAnimation(shake);
                    mobile.setHint("Please Enter Mobile Number");
                    mobile.setHintTextColor(Color.RED);
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    Function function = new Function();
                    function.vaibrater(getApplicationContext());
                } else if (password.getText().toString().isEmpty()) {

                    shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    password.startAnimation(shake);
                    password.setHint("Please Enter Password");
                    password.setHintTextColor(Color.RED);
                    Function function = new Function();
                    function.vaibrater(getApplicationContext());
                    Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();

                } else {
                    // The dialog cannot be cancelled, so it stays up until a response or error
                    // branch dismisses it.
                    progressBar = new ProgressDialog(UserAutheLogin.this);
                    progressBar.setCancelable(false);//the back button cannot cancel it
                    progressBar.setMessage("Please Wait ...");
                    progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);//changes the style of the progress dialog
                    progressBar.show();//displays the progress dialog

                    Login(mobile.getText().toString().trim(), password.getText().toString().trim());
                }

            }
        });

    }


    /**
     * Initial per-attempt timeout for the retry policy below.
     */
    int MY_SOCKET_TIMEOUT_MS = 10000;

    private void Login(final String mobile, final String password) {

        // Volley delivers both listeners on the main thread, so they may touch views and show
        // toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.LOHIN_USER,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        // Cleared first, so that a reply that fails to parse is not judged by an
                        // earlier attempt's status.
                        Statuscode = null;
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // The whole reply is saved before any key is checked, so replies
                                // for failed logins are stored as user data too.
                                new Data(getApplicationContext()).SETUSERDATA(String.valueOf(jsonObject));
                                STATUS = jsonObject.getString("status");
                                Statuscode = jsonObject.getString("status_code");
                                Massage = jsonObject.getString("msg");
                                Token = jsonObject.getString("Token");

                                // On a non-"1" code, the toast reads the "message" key while
                                // Massage holds "msg". For example, with status_code "0", "msg"
                                // "Wrong" and no "message": getString throws, the catch dismisses
                                // the dialog, and then the "0" branch below still toasts "Wrong".
                                if (!jsonObject.getString("status_code").equalsIgnoreCase("1")) {

                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                                    progressBar.dismiss();

                                }

                            } catch (JSONException e) {
                                // Fields read before the failing key keep their values, so a reply
                                // missing only "Token" still leaves Statuscode set for the check
                                // below.
                                e.printStackTrace();
                                progressBar.dismiss();
                            }


                        }

                        // This runs even when parsing failed, with whatever Statuscode was read
                        // before the failure, or none. On "1" the session is marked logged in,
                        // MainActivity opens, and this screen finishes so Back does not return to it.
                        if ("1".equalsIgnoreCase(Statuscode)) {


                            new Data(getApplicationContext()).SETUSERSTATUS("1");

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));

                            progressBar.dismiss();

                            finish();

                        } else if ("0".equalsIgnoreCase(Statuscode)) {

                            Toast.makeText(getApplicationContext(), Massage, Toast.LENGTH_SHORT).show();

                            progressBar.dismiss();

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

                // Sent as a form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                try {
                    // If status is null, equals throws and the catch leaves usertype out. An
                    // unmatched value also leaves it out.
                    if (status.equals("1")) {

                        params.put("usertype", "Customer");


                    } else if (status.equals("2")) {

                        params.put("usertype", "Dealer");

                    } else if (status.equals("3")) {

                        params.put("usertype", "Service Provider");

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                return params;
            }
        };

        // With Volley's default of one retry and a backoff multiplier of 1, the first attempt
        // waits 10000 ms. The retry then waits 10000 + 10000 × 1 = 20000 ms before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Each matched error class shows a toast and dismisses the progress dialog. A NetworkError
     * other than NoConnectionError only dismisses the dialog.
     */
    public void ErrorResponse(VolleyError error) {

        // NoConnectionError extends NetworkError, so it is excluded here so that the
        // NoConnectionError branch below can still match it.
        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
            progressBar.dismiss();
        } else if (error instanceof ServerError) {

            Toast.makeText(getApplicationContext(),"ServerError Connection!",Toast.LENGTH_LONG).show();

            progressBar.dismiss();

        } else if (error instanceof AuthFailureError) {

            Toast.makeText(getApplicationContext(),"AuthFailureError Connection!",Toast.LENGTH_LONG).show();

            progressBar.dismiss();

        } else if (error instanceof ParseError) {

            Toast.makeText(getApplicationContext(),"ParseError Connection!",Toast.LENGTH_LONG).show();

            progressBar.dismiss();

        } else if (error instanceof NoConnectionError) {

            Toast.makeText(getApplicationContext(),"Please  Check Internet Connection!",Toast.LENGTH_LONG).show();

            progressBar.dismiss();

        } else if (error instanceof TimeoutError) {

            // A VolleyError of any class not listed here matches no branch, so the non-cancelable
            // dialog stays on screen.
            progressBar.dismiss();

            Toast.makeText(getApplicationContext(),"Oops. Timeout error Please tryagain!",Toast.LENGTH_LONG).show();
        }

    }


}
