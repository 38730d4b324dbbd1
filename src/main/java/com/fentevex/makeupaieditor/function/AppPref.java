/*
 * Reads and writes the app's few stored values, each under a fixed key in one private preferences
 * file. Defaults are "" or false, so reading before anything is stored returns those.
 */
package com.fentevex.makeupaieditor.function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: login id, session key and remove-ads status, kept in one
 * SharedPreferences file. Logged in means a non-empty login id.
 */
public class AppPref {

    private static final String PREF_NAME = "app_pref";
    private static final String LOGIN_ID = "LoginId";
    private static final String SESSION = "Session";
    private static final String REMOVE_ADS = "RemoveAdsStatus";

    private final SharedPreferences preferences;

    public AppPref(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // commit writes synchronously before returning; a null value removes the key, so later
        // reads give the default "".
        preferences.edit().putString(key, value).commit();
    }

    public String getLoginId() {
        return preferences.getString(LOGIN_ID, "");
    }

    public void setLoginId(String loginId) {
        setString(LOGIN_ID, loginId);
    }

    public boolean isLogin() {
        // Passing "" to setLoginId therefore makes isLogin false again.
        return !getLoginId().equals("");
    }

    public String getSession() {
        return preferences.getString(SESSION, "");
    }

    public void setSession(String session) {
        setString(SESSION, session);
    }

    public boolean getRemoveAdsStatus() {
        // This stays false until setRemoveAdsStatus(true) is stored.
        return preferences.getBoolean(REMOVE_ADS, false);
    }

    public void setRemoveAdsStatus(boolean status) {
        preferences.edit().putBoolean(REMOVE_ADS, status).commit();
    }
}
