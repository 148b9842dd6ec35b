/*
 * Shows the signed-in user's profile in a tab and offers actions for a service-provider screen, a
 * support call, a password change and logout. Profile() fills the header views from values fetched
 * by key through Function().Dataone, and runs both when the view is built and on every resume. The
 * password flow goes from the dialog's confirm button, through field checks, to changepasword,
 * which posts to the server. The shared customDialogClass is then either dismissed or restored
 * through dailogid. Logout clears the "USERDATA" preferences before handing control to
 * UserAuthentication.
 */
package com.belravia.services.BottomNavigationView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.belravia.services.Activity.AdminDasborde.AdminDasborde;
import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Activity.ProfileUpdate;
import com.belravia.services.Activity.ServiceProvider.ProviderSer;
import com.belravia.services.Adapter.CustomDailog;
import com.belravia.services.Adapter.Function;
import com.belravia.services.R;
import com.belravia.services.Utilt.InternetConnection;
import com.belravia.services.Utilt.Url;
import com.belravia.services.Utilt.VolleySingleton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import materialsearch.com.mylibrary.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose views are all bound in onCreateView. Later methods such as Profile() and dailogid
 * rely on those fields being set first.
 */
public class Profile extends Fragment {
    CircleImageView profile;
    View view;
    TextView unicid,mobile,email,address,name;
    /**
     * Filled from the last password-change response. Statuscode is read again after the JSON block
     * to choose between closing the dialog and restoring the form.
     */
    private String STATUS,Massage,Statuscode;
    /**
     * Created afresh on each change-password click. changepasword and dailogid both use it, so
     * they only work after that click has made it.
     */
    CustomDailog customDialogClass;
    private String imagess;
    private Animation shake;
    /**
     * Initial socket timeout, in milliseconds, passed to the Volley retry policy of the password
     * request.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 10000;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field must be bound before Profile() runs on the next line, because it writes
        // into them.
        view = inflater.inflate(R.layout.profile_fragment,container,false);
        profile = view.findViewById(R.id.profile);
        unicid = view.findViewById(R.id.unicid);
        mobile = view.findViewById(R.id.mobile);
        email = view.findViewById(R.id.email);
        address = view.findViewById(R.id.address);
        name = view.findViewById(R.id.name);
        Profile();
        view.findViewById(R.id.ServiceP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(), ProviderSer.class));


            }
        });
        view.findViewById(R.id.tech_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number already filled in. The user still
                // has to press call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:5550100100"));
                startActivity(intent);

            }
        });
        view.findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog per click means the listeners below always refer to the dialog that
                // is currently showing.
                customDialogClass = new CustomDailog(getContext());
                customDialogClass.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                customDialogClass.show();
                customDialogClass.setCancelable(true);
                customDialogClass.yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checks run in a fixed order and stop at the first failure: old password,
                        // new password, confirm (trimmed), then a match of confirm against new,
                        // then connectivity. A failing field shakes, gets a red hint and triggers
                        // a vibration.
                        if (customDialogClass.oldpaassword.getText().toString().isEmpty()) {
                            shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                            customDialogClass.oldpaassword.startAnimation(shake);
                            customDialogClass.oldpaassword.setHint("Please Enter Old Password");
                            customDialogClass.oldpaassword.setHintTextColor(Color.RED);
                            new Function().vaibrater(getContext());
                        }else if (customDialogClass.newpaassword.getText().toString().isEmpty()) {
                            shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                            customDialogClass.newpaassword.startAnimation(shake);
                            customDialogClass.newpaassword.setHint("Please Enter new Password");
                            customDialogClass.newpaassword.setHintTextColor(Color.RED);
                            new Function().vaibrater(getContext());
                        }else if (customDialogClass.Connewpaassword. getText().toString().trim().isEmpty()) {
                            shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                            customDialogClass.Connewpaassword.startAnimation(shake);
                            customDialogClass.Connewpaassword.setHint("Please Enter Confirm Password");
                            customDialogClass.Connewpaassword.setHintTextColor(Color.RED);
                            new Function().vaibrater(getContext());

                        } else if (!(customDialogClass.Connewpaassword.getText().toString().equals(customDialogClass.newpaassword.getText().toString()))) {

                            shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                            customDialogClass.Connewpaassword.startAnimation(shake);
                            customDialogClass.Connewpaassword.setHint("Password Not Match");
                            customDialogClass.Connewpaassword.setHintTextColor(Color.RED);
                            new Function().vaibrater(getContext());
                        } else if (!new InternetConnection().isNetworkAvailable(getContext())) {


                            // A Handler created without arguments posts to the current thread's
                            // looper, which here is the UI thread handling the click. The dialog
                            // closes at 300 ms and the error alert opens at 700 ms, so the alert
                            // appears only after the dialog is gone.
                            final android.os.Handler handler = new android.os.Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customDialogClass.cancel();
                                }
                            }, 300);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Oops..")
                                            .setConfirmText("Back")
                                            .setContentText("Internet Connection Slow?")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            });
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);

                                }
                            }, 700);

                        }else {
                            // The inputs and button are hidden while the request runs. dailogid
                            // shows them again on failure.
                            customDialogClass.TextInputLayout1.setVisibility(View.GONE);
                            customDialogClass.TextInputLayout2.setVisibility(View.GONE);
                            customDialogClass.TextInputLayout3.setVisibility(View.GONE);
                            customDialogClass.yes.setVisibility(View.GONE);
                            // The confirm field is sent as the new password. The match check above
                            // guarantees it equals the new-password field.
                            changepasword(new Function().Dataone(getContext(),"unique_id"), customDialogClass.oldpaassword.getText().toString(),
                                    customDialogClass.Connewpaassword.getText().toString(),Url.CHNAGE_PASSWORD);
                        }
                    }
                });



            }
        });
        view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step logout. Cancel only closes this dialog, while confirm clears stored
                // data and then shows a second dialog.
                SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Logout Oops..");
                pDialog.setConfirmText("Logout");
                pDialog.setContentText("Are You Sure You Want to logout?");
                pDialog.setCancelText("cancel!");
                pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();
                        sDialog.setCanceledOnTouchOutside(false);
                    }
                })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                // clear() followed by commit() writes synchronously, so "USERDATA"
                                // is already empty when the next dialog opens.
                                SharedPreferences preferences = getContext().getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.commit();
                                sDialog.dismiss();
                                // This second dialog cannot be cancelled, so its confirm button is
                                // the only way to leave it.
                                SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), 2);
                                pDialog.setTitleText("Good Job!");
                                pDialog.setContentText("You Successfully Logged out");
                                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        Intent intent = new Intent(getContext(), UserAuthentication.class);
                                        startActivity(intent);
                                        // The host activity is finished so that back navigation
                                        // cannot return to the signed-in screens.
                                        getActivity().finish();

                                    }
                                });
                                pDialog.show();
                                pDialog.setCanceledOnTouchOutside(false);
                                pDialog.setCancelable(false);
                            }
                        });
                pDialog.show();
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setCancelable(false);
            }
        });

        return view;
    }
    /**
     * Posts uniqueId, oldpassword and newpasswword as form fields to url. It shows the dialog's
     * progress bar until a response or error arrives.
     */
    private void changepasword(final String uniqueId, final String oldpassword, final String newpasswword, String url) {
        customDialogClass. progressBar.setVisibility(View.VISIBLE);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responce) {

                                // Reset first so that a code left over from an earlier request
                                // can't decide the checks below when this response is null or
                                // unparseable.
                                Statuscode = null;
                                if (responce != null) {

                                    try {
                                        // The keys are read in order. If a later key is missing,
                                        // the exception is thrown after Statuscode is already set,
                                        // so the catch restores the form and the status check
                                        // below still runs.
                                        JSONObject jsonObject = new JSONObject(responce);
                                        STATUS = jsonObject.getString("status");
                                        Statuscode = jsonObject.getString("status_code");
                                        Massage = jsonObject.getString("msg");
                                        if(jsonObject.getString("status_code").equalsIgnoreCase("1")){

                                            Toast.makeText(getContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                                        }
                                        else {
                                            Toast.makeText(getContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                                        }

                                        Log.v("life","reponcee" +jsonObject);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dailogid();
                                    }
                                }

                                // "1" closes the dialog and "0" restores the form for another try.
                                // With any other code nothing changes here.
                                if ("1".equalsIgnoreCase(Statuscode) ) {
                                    customDialogClass.dismiss();
                                    Toast.makeText(getContext(), Massage, Toast.LENGTH_SHORT).show();

                                }    else if ("0".equalsIgnoreCase(Statuscode) ) {
                                    dailogid();
                                    Toast.makeText(getContext(), Massage, Toast.LENGTH_SHORT).show();

                                }

                            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // NoConnectionError is a subclass of NetworkError in Volley. Excluding it
                        // here lets it reach its own branch with the connection toast.
                        if (volleyError instanceof NetworkError && !(volleyError instanceof NoConnectionError)) {
                            dailogid();
                        } else if (volleyError instanceof ServerError) {
                            dailogid();
                            Toast.makeText(getContext(), "ServerError Connection!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof AuthFailureError) {
                            dailogid();
                            Toast.makeText(getContext(), "AuthFailureError Connection!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof ParseError) {
                            dailogid();
                            Toast.makeText(getContext(), "ParseError Connection!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof NoConnectionError) {
                            dailogid();
                            Toast.makeText(getContext(), "Please  Check Internet Connection!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof TimeoutError) {
                            dailogid();
                            Toast.makeText(getContext(), "Oops. Timeout error Please tryagain!", Toast.LENGTH_LONG).show();
                        }
                        // Showing error message if something goes wrong.
                    }
                }) {

            // Volley calls this when it builds the POST body, which is sent URL-encoded.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("unique_id",uniqueId);
                params.put("old_password",oldpassword);
                params.put("new_password",newpasswword);

                // Only the key set is logged, not the values.
                Log.v("life","rponcess"+params.keySet());

                return params;
            }
        };
        // The first attempt waits 10000 ms. Volley's default retry count and backoff multiplier
        // apply after that.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request to the queue.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Reverses the hiding done before the request: the progress bar goes away and the three inputs
     * and confirm button show again. It needs customDialogClass to exist.
     */
    public void dailogid() {

        customDialogClass. progressBar.setVisibility(View.GONE);
        customDialogClass.TextInputLayout1.setVisibility(View.VISIBLE);
        customDialogClass.TextInputLayout2.setVisibility(View.VISIBLE);
        customDialogClass.TextInputLayout3.setVisibility(View.VISIBLE);
        customDialogClass.yes.setVisibility(View.VISIBLE);
    }
    /**
     * Calling Profile() again here refreshes the shown data when the user comes back, for example
     * from ProfileUpdate.
     */
    @Override
    public void onResume() {
        super.onResume();
        Profile();
    }
    /**
     * Each field comes from its own Function().Dataone lookup by key. The image URL is
     * Url.USER_IMAGE plus the stored "images" value, and ic_user_p is used both while loading and
     * on error.
     */
    public void Profile() {

        try {
            String img = Url.USER_IMAGE+new Function().Dataone(getContext(), "images");
            Picasso.with(getContext()).load(img ).placeholder(R.drawable.ic_user_p).error(R.drawable.ic_user_p).into(profile);
            unicid.setText(new Function().Dataone(getContext(), "unique_id"));
            mobile.setText(new Function().Dataone(getContext(), "mobile"));
            email.setText(new Function().Dataone(getContext(), "email"));
            address.setText(new Function().Dataone(getContext(), "address"));
            name.setText(new Function().Dataone(getContext(), "name"));

            // This view is only ever switched to visible. No code in this file hides it again.
            if (new Function().Dataone(getContext(), "type").equalsIgnoreCase("Service Provider")) {

                view.findViewById(R.id.ServiceP).setVisibility(View.VISIBLE);

            }

            // Only the admin account gets the admin dashboard entry.
            if (new Function().Dataone(getContext(), "unique_id").equals("1663020468@pow")) {

                // The entry and its click listener appear only when the stored "unique_id" exactly
                // equals the fixed string in the check above. The listener passes that same id as
                // the "admin_id" extra.
                view.findViewById(R.id.add_user).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_user).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getContext(), AdminDasborde.class)
                                .putExtra("admin_id",new Function().Dataone(getContext(), "unique_id"))
                        );

                    }
                });


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set outside the try, so the update button still works when a lookup or view
        // update above throws.
        view.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ProfileUpdate.class));
            }
        });
    }
}
