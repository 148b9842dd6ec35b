/*
 * Stores three per-user values (a status string, a data string and a notification count) under
 * fixed keys in one private preferences file, named by USERINFO. Every getter and setter fetches
 * that file again through the saved context, so the sharedPreferences field only mirrors the last
 * call. Setters use apply, which updates the in-memory copy at once and writes to disk in the
 * background, so a get right after a set already sees the new value.
 */
package com.belravia.services.Preference;

import android.content.Context;
import android.content.SharedPreferences;

public class Data {

    /**
     * File name, not a key; the other three constants are keys inside it.
     */
    public static final String USERINFO="USERDATA";
    public static final String USERSTATUSS="USERSTATUS";
    public static final String USERDATAS="USERDATAAll";
    public static final String COUNTNOTIS="COUNTNOTIS";

    public SharedPreferences sharedPreferences;
    public Context context;

    public Data(Context cx){
        this.context = cx;
    }
    public String GETUSERSTATUS() {
        sharedPreferences=context.getSharedPreferences(USERINFO,Context.MODE_PRIVATE);
        return sharedPreferences.getString(USERSTATUSS,"");
    }

    public void SETUSERSTATUS(String USERSTATUS) {
        sharedPreferences=context.getSharedPreferences(USERINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(USERSTATUSS,USERSTATUS);
        editor.apply();
    }

    public String GETUSERDATA() {
        sharedPreferences=context.getSharedPreferences(USERINFO,Context.MODE_PRIVATE);
        return sharedPreferences.getString(USERDATAS,"");
    }

    public void SETUSERDATA(String USERDATA) {
        sharedPreferences=context.getSharedPreferences(USERINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(USERDATAS,USERDATA);
        editor.apply();
    }

    /**
     * Yields 0 when no count has been stored.
     */
    public int GETCOUNTNOTI() {
        sharedPreferences=context.getSharedPreferences(USERINFO,Context.MODE_PRIVATE);
        return sharedPreferences.getInt(COUNTNOTIS,0);
    }

    public void SETCOUNTNOTI(int USERcountNotifictions) {
        sharedPreferences=context.getSharedPreferences(USERINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(COUNTNOTIS,USERcountNotifictions);
        editor.apply();
    }

}
