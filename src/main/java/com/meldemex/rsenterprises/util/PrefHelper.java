package com.meldemex.rsenterprises.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the signed-in user from the app's default SharedPreferences, where a sign-in stores it.
 * rsApplication hands it the application context at start.
 */
public class PrefHelper {

	public static final String PREF_KEY_ID = "pref_key_id";
	public static final String PREF_KEY_NAME = "pref_key_name";
	public static final String PREF_KEY_MOBILE = "pref_key_mobile";

	private static Context mContext;

	public static void init(Context context) {
		mContext = context;
	}

	public static String getString(String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, defaultValue);
	}

}
