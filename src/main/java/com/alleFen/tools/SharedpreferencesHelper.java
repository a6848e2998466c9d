/*
 * Wraps a single private-mode SharedPreferences file behind a process-wide singleton. init must
 * run before any read or write, because until then the preferences and editor fields are null.
 */
package com.alleFen.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesHelper {
    private Context applicationContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * The holder class delays creating the instance until getInstance first touches it, and class
     * loading makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final SharedpreferencesHelper _INSTANCE = new SharedpreferencesHelper();
    }
    private SharedpreferencesHelper(){}

    public static SharedpreferencesHelper getInstance() {
        return SingletonHolder._INSTANCE;
    }
    public SharedpreferencesHelper init (Context context){
        applicationContext = context;
        sharedPreferences = applicationContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        return SingletonHolder._INSTANCE;
    }
    public void write(String key, String value){
        // Each write commits synchronously, so the value is stored before the call returns.
        editor.putString(key,value).commit();
    }
    public void write(String key, int value){
        editor.putInt(key,value).commit();
    }
    public void removeAll(){
        editor.clear().commit();
    }

    public String getString(String key){
        return sharedPreferences.getString(key,"");
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public int getInt(String key){
        return sharedPreferences.getInt(key,0);
    }


}
