package com.meldemex.rsenterprises.server;

import org.json.JSONException;
import org.json.JSONObject;

public class serverResponseParser {

	public serverResponseParser() {
	}

	/**
	 * Returns "" when the key is absent or null or the value can't be read as a string, so a missing
	 * value looks the same as an empty one. Found values are trimmed.
	 */
	public static String getkeyValue_Str(JSONObject json, String key) {
		String value = "";
		if (!json.isNull(key)) {
			try {
				value = json.getString(key).trim();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println(key + "=====" + value);
		return value;
	}

	/**
	 * Returns 0 when the key is absent or not convertible, so a real 0 can't be told apart from a
	 * failure.
	 */
	public static int getkeyValue_Int(JSONObject json, String key) {
		int value = 0;
		if (json.has(key)) {
			try {
				value = json.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println(key + "=====" + value);
		return value;
	}

	public static double getkeyValue_Double(JSONObject json, String key) {
		double value = 0.0;
		if (json.has(key)) {
			try {
				value = json.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println(key + "=====" + value);
		return value;
	}

	/**
	 * Absent or non-boolean values come back as false.
	 */
	public static boolean getkeyValue_bool(JSONObject json, String key) {
		boolean value = false;
		if (json.has(key)) {
			try {
				value = json.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println(key + "=====" + value);
		return value;
	}

}
