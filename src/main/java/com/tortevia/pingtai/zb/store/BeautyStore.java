package com.tortevia.pingtai.zb.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the anchor's beauty and filter settings (beautyWhite, beautyBuffing, beautyThinFace,
 * beautyBigEye, filterIndex). Puts are written by commit().
 */
public class BeautyStore {

	private static String INIT_DATA = "beauty";
	public SharedPreferences mSharedPreferences = null;
	public SharedPreferences.Editor mEditor = null;

	public BeautyStore(Context ctx) {
		this.mSharedPreferences = ctx.getSharedPreferences(INIT_DATA, Context.MODE_PRIVATE);
		this.mEditor = mSharedPreferences.edit();
	}

	public void putInt(String key, int value) {
		this.mEditor.putInt(key, value);
	}

	public int getInt(String key, int def) {
		return this.mSharedPreferences.getInt(key, def);
	}

	public boolean commit() {
		return this.mEditor.commit();
	}
}
