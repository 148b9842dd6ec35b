package com.belravia.services.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belravia.services.Preference.Data;
import com.belravia.services.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers shared by the screens.
 */
public class Function {

    /**
     * Colours the screen's status bar with the app's dark primary colour.
     */
    public void TitalBra(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * A short vibration after a failed form check.
     */
    public void vaibrater(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    /**
     * Refuses a form field the way the login screen does: shake, a red hint, a toast and a short
     * vibration.
     */
    public void Refuse(Context context, EditText field, String hint) {
        field.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        field.setHint(hint);
        field.setHintTextColor(Color.RED);
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        vaibrater(context);
    }

    /**
     * Field key of the logged-in user's data (the stored login reply), or "" where there is none.
     */
    public String Dataone(Context context, String key) {
        try {
            return new JSONObject(new Data(context).GETUSERDATA()).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
