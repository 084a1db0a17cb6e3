/*
 * Wraps one private Android SharedPreferences file behind a lazily created singleton that shares a
 * single editor. Each write commits synchronously. The rememberMe flag gates reads and writes:
 * when it is false, puts are dropped and gets return the caller's default, while remove and clear
 * still act.
 */
package com.solnetro.conference.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnetro.conference.Main;

public class PreferenceManager
{

   private static PreferenceManager preferenceManager;
    /**
     * The static preferences reference decides whether initialisation has run, and the first call
     * sets all three statics together.
     */
    private static SharedPreferences preferences =null;
    private static SharedPreferences.Editor editor;
    /**
     * Not persisted, so it is true again in each new process.
     */
    private boolean rememberMe = true;

    private PreferenceManager(){

    }

    public static synchronized PreferenceManager getInstance(){
        if(preferences==null){
            preferenceManager = new PreferenceManager();
            // Needs Main.getApplicationContext to return a context by the first call.
            preferences = Main.getApplicationContext().getSharedPreferences("AppConfigurations", Context.MODE_PRIVATE);
            editor=preferences.edit();
        }
        return preferenceManager;
    }


    public void put(String key, String value){
        if(!rememberMe) {
            return;
        }
        editor.putString(key, value);
        // commit writes to disk before returning; its boolean result is ignored.
        editor.commit();
    }


    public void putBoolean(String key, boolean bValue) {
        if(!rememberMe) {
            return;
        }
        editor.putBoolean(key, bValue);
        editor.commit();
    }

    public void putInt(String key, int iValue) {
        if(!rememberMe) {
            return;
        }
        editor.putInt(key, iValue);
        editor.commit();
    }

    public void putFloat(String key, float iValue) {
        if(!rememberMe) {
            return;
        }
        editor.putFloat(key, iValue);
        editor.commit();
    }

    public void putLong(String key, long iValue) {
        if(!rememberMe) {
            return;
        }
        editor.putLong(key, iValue);
        editor.commit();
    }

    public String get(String key, String defaultValue){
        if(!rememberMe) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        if(!rememberMe) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if(!rememberMe) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Not gated by rememberMe, so keys are removed even while puts are being dropped.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Turning the flag off also wipes the whole file, so nothing stored survives even if the flag
     * is turned back on.
     */
    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
        if(!rememberMe) {
            clear();
        }
    }


}
