/*
 * Holds typed values in the preferences file "community" by default. Setters and remove only stage
 * edits on one shared editor. commit stores them, and clear empties the file and commits in one
 * step. Reads come straight from the preferences, so they ignore anything not yet committed.
 */
package com.tortevia.pingtai.store;

import android.content.Context;
import android.content.SharedPreferences;

public class CommunityStore {

	private static String INIT_DATA = "community";
	public SharedPreferences mSharedPreferences = null;
	public SharedPreferences.Editor mEditor = null;

	public CommunityStore(Context ctx, String name, int mode) {
		this.mSharedPreferences = ctx.getSharedPreferences(name, mode);
		this.mEditor = mSharedPreferences.edit();
	}

	/**
	 * Private mode limits the file to this app's user ID.
	 */
	public CommunityStore(Context ctx) {
		this(ctx, INIT_DATA, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		this.mEditor.putString(key, value);
	}

	public String getString(String key, String def) {
		return this.mSharedPreferences.getString(key, def);
	}

	public void putInt(String key, int value) {
		this.mEditor.putInt(key, value);
	}

	/**
	 * A key stored as another type makes this throw rather than return def.
	 */
	public int getInt(String key, int def) {
		return this.mSharedPreferences.getInt(key, def);
	}

	public void putFloat(String key, float value) {
		this.mEditor.putFloat(key, value);
	}

	public float getFloat(String key, float def) {
		return this.mSharedPreferences.getFloat(key, def);
	}

	public void putLong(String key, long value) {
		this.mEditor.putLong(key, value);
	}

	public long getLong(String key, long def) {
		return this.mSharedPreferences.getLong(key, def);
	}

	public void putBoolean(String key, boolean value) {
		this.mEditor.putBoolean(key, value);
	}

	public boolean getBoolean(String key, boolean def) {
		return this.mSharedPreferences.getBoolean(key, def);
	}

	/**
	 * Takes effect only at the next commit.
	 */
	public void remove(String key) {
		this.mEditor.remove(key);
	}

	public void commit() {
		this.mEditor.commit();
	}

	/**
	 * Staged puts survive this, since the editor applies clear before them.
	 */
	public void clear() {
		this.mEditor.clear().commit();
	}
}
