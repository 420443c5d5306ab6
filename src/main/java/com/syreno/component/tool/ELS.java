/*
 * Keeps key-value settings in one private SharedPreferences file behind a single lazily created
 * instance. The constructor calls ComponentEngine.bind before opening the file, so dataFileName is
 * read only after that call, and BaseActivity.context must already be set. Every save goes through
 * one shared editor and commits at once. The getters read the file with fixed defaults.
 */
package com.syreno.component.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.core.Config;

/**
 * A lazily created single instance over one SharedPreferences file, named by the dataFileName
 * field at construction.
 */
public class ELS {

	/**
	 * Preference keys are case-sensitive, so "User" and "user" would be separate entries.
	 */
	public static final  String CLIENTID = "clientid";
	public static final  String SESSIONKEY = "session_key";
	public static final  String HOST = "host";
	public static final String USER = "User";
	public static final String PASSWORD = "Password";
	public static final String TEXTSIZE = "textSize";
	public static final String VERSION_MOLD = "version_mold";
	public static final String FRISTUSER = "fristUser";
    private static ELS mPref = null;
	@Config("share_preferences.data_file_name")
	private String dataFileName;
    private SharedPreferences mSharePrefer = null;
    private SharedPreferences.Editor mEditor = null;

    private ELS() {
        ComponentEngine.bind(this);
        mSharePrefer = BaseActivity.context.getSharedPreferences(dataFileName, Context.MODE_PRIVATE);
        mEditor = mSharePrefer.edit();
    }

    public static ELS getInstance() {
        // Created on the first call; later calls return the same object with its file already
        // open.
        if (mPref == null) {
            mPref = new ELS();
        }
        return mPref;
    }

    public void save(String key, String value) {
        mEditor.putString(key, value);
        // commit writes synchronously before returning; its boolean result is not checked.
        mEditor.commit();
    }

    public void save(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void save(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void save(String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    public void save(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public String getString(String key) {
        // Missing keys give "" for strings, false for booleans, 0 for float and long, and the
        // caller's default for int.
        return mSharePrefer.getString(key, "");
    }

    public int getInt(String key, int defaultvalue) {
        return mSharePrefer.getInt(key, defaultvalue);
    }

    public boolean getBoolean(String key) {
        return mSharePrefer.getBoolean(key, false);
    }

    public float getFloat(String key) {
        return mSharePrefer.getFloat(key, 0);
    }

    public long getLong(String key) {
        return mSharePrefer.getLong(key, 0);
    }

    public void clear() {
        // Removes every key in this file, not only the constants above.
        mEditor.clear();
        mEditor.commit();
    }
}
