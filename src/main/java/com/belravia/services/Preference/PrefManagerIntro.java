/*
 * Keeps two first-run flags in their own private preferences file, apart from the one Data uses.
 * One editor is created in the constructor and shared by both setters, which commit synchronously
 * on the calling thread.
 */
package com.belravia.services.Preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManagerIntro {
    // Shared preferences file name
    private static final String PREF_NAME = "androidhive-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String FirstTimeGideView = "FirstTimeGideView";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Context _context;

    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public PrefManagerIntro(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
    public void setFirstTimeLaunchGideView(boolean isFirstTime) {
        editor.putBoolean(FirstTimeGideView, isFirstTime);
        editor.commit();
    }

    /**
     * Both getters default to true, so a fresh install counts as a first run until the matching
     * setter stores false.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public boolean isFirstTimeGideView() {
        return pref.getBoolean(FirstTimeGideView, true);
    }
}
