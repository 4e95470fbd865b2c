/*
 * Static helpers that read and write single boolean, int, long or String values in the app's
 * private SharedPreferences file named "data". Each call fetches that file from the given Context,
 * so all methods share one store keyed by the caller's key strings. Getters return the stored
 * value, or the caller's default when the key is absent. Setters write one key through an editor
 * and commit it.
 */
package com.belmenex.study.dongwu.extra;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsValus {

	public static boolean getValusBoolean(Context context, String key,
			boolean defalut) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		// If the key holds a value of a different type, SharedPreferences throws
		// ClassCastException instead of returning the default.
		return share.getBoolean(key, defalut);
	}

	public static int getValusInt(Context context, String key, int defalut) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		return share.getInt(key, defalut);
	}

	public static long getValusLong(Context context, String key, long defalut) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		return share.getLong(key, defalut);
	}

	public static String getValusString(Context context, String key,
			String defalut) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		return share.getString(key, defalut);
	}

	public static void setValusBoolean(Context context, String key,
			boolean value) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(key, value);
		// commit() writes synchronously before returning and reports success as a boolean, which
		// is not used here.
		editor.commit();
	}

	public static void setValusInt(Context context, String key, int value) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setValusLong(Context context, String key, long value) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void setValusString(Context context, String key, String value) {
		SharedPreferences share = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		// Putting a null value removes the key, so a later getValusString returns the caller's
		// default.
		editor.putString(key, value);
		editor.commit();
	}
}
