/*
 * Static getters and setters over SharedPreferences. Most accessors use the private PREFS_NAME
 * file and fall back, for absent keys, to an empty string, false, 0, null, a caller default or
 * BLANKLOC depending on the method. remove instead edits the default preferences, and the two
 * SharedPreferences-named methods use PREF_FILE, so values written through one group cannot be
 * read through another. Most setters use apply, which writes asynchronously;
 * setArrayStringPreference and addToSharedPreferences use commit, which writes synchronously.
 */
package net.talrolor.commonutils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public final class PreferenceUtils {

	public static final String CAPTURE_RU_LAST_ENTRY_NOT_UPDATED = "CAPTURE_RU_LAST_ENTRY_NOT_UPDATED";
	public static final String CAPTURE_RU_LAST_ENTRY_DATE = "CAPTURE_RU_LAST_ENTRY_DATE";
	public static final String CAPTURE_RU_END_DATE = "CAPTURE_RU_ENTRY_END_DATE";
	public static final String CAPTURE_RU_START_DATE = "CAPTURE_RU_ENTRY_START_DATE";
	public static final String CAPTURE_RU_UNIQUE_ID = "CAPTURE_RU_UNIQUE_ID";
	/**
	 * Fallback of getStringPreference, so an absent key and a stored empty string read the same.
	 */
	private static final String BLANK = "";
	public static final String IS_BRAND_MODEL_ADDED = "brand_model_added";
	public static final String PREF_FILE = "my_lava_preference";
	public static final String PREFS_NAME = "MyLavaPrefs";
	public static final String USER_ROLE = "userRole";
	public static SharedPreferences mAppPreferences;
	public static SharedPreferences.Editor mEditor;

	/**
	 * Fallback that getLoggedInUserName and getStringLocationPreference return when their key is
	 * absent.
	 */
	private static final String BLANKLOC = "andaman.db";

	private PreferenceUtils() {
	}

	/**
	 * Remove all the preferences
	 *
	 * @param context
	 *            Context instance
	 */
	public static void removeAll(Context context) {
		// Clears only PREFS_NAME. Values in PREF_FILE or in the default preferences survive.
		SharedPreferences preferences = context.getSharedPreferences(
				PreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE);
		preferences.edit().clear().apply();
	}

	/**
	 * Remove the default preferences for the given key
	 *
	 * @param context
	 *            Context instance
	 * @param key
	 *            Preference Key to be removed
	 */
	public static void remove(Context context, String key) {

		// Removes the key from the default preferences file, not PREFS_NAME, so a key written by
		// setStringPreference and the other PREFS_NAME setters is left in place.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor edit = prefs.edit();
		edit.remove(key);
		edit.apply();
	}

	public static String getStringPreference(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, BLANK);

	}


	public static void setStringPreference(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static void setLoggedInUserName(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		// Stored under the fixed key loggedInUserName. The parameter named key carries the value.
		edit.putString("loggedInUserName",key);
		edit.apply();
	}

	public static String getLoggedInUserName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString("loggedInUserName", BLANKLOC);
	}

	public static boolean getBooleanPreference(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}

	public static void setBooleanPreference(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static int getIntPreference(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	/**
	 * Overload for keys whose absent value must differ from 0.
	 */
	public static int getIntPreference(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public static void setIntPreference(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static void setLongPreference(Context context, String key, long value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public static long getLongPreference(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getLong(key, 0);
	}

	/**
	 * Stores the list as key+"Size" plus one string per index. For example, key "ids" with two
	 * items writes idsSize=2, ids0 and ids1. Entries beyond the new size left by an earlier,
	 * longer list are not removed, but the getter never reads them. Returns commit's success flag.
	 */
	public static boolean setArrayStringPreference(Context context, String key,
										   ArrayList<String> values) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key + "Size", values.size());

		for (int i = 0; i < values.size(); i++) {
			editor.remove(key + i);
			editor.putString(key + i, values.get(i));
		}

		return editor.commit();
	}

	public static ArrayList<String> getArrayStringPreference(Context context,
													String key) {
		ArrayList<String> prefSaved = new ArrayList<String>();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefSaved.clear();
		// Reads key+"Size" entries by index. A missing index entry adds null, and a missing size
		// gives an empty list.
		int size = prefs.getInt(key + "Size", 0);
		for (int i = 0; i < size; i++) {
			prefSaved.add(prefs.getString(key + i, null));
		}
		return prefSaved;
	}

	public static String getStringDefaultPreference(Context context,
										   String key, String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static String getStringLocationPreference(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, BLANKLOC);
	}

	public static void setStringLocationPreference(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Returns without writing when context is null.
	 */
	public static void setUniqueIdForEachEntryIOfRetailerPreference(Context context, String key, int value) {
		if (context==null) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static int getUniqueIdForEachEntryIOfRetailerPreference(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}


	public static void setQuizQuestionCompletedIndex(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	/**
	 * Index and score share the caller's key: the index is stored under key itself and the score
	 * under key+"Score", so one question can hold both.
	 */
	public static void setQuizQuestionCompletedScore(Context context, String key, float score){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key+"Score", score);
		editor.apply();
	}
	public static int getQuizQuestionCompletedIndex(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}
	public static float getQuizQuestionCompletedScore(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getFloat(key+"Score", 0);
	}
	public static void setQuizQuestionTimer(Context context, String key, String timer) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored under key+"timer"; getQuizQuestionTimer returns null when it was never set.
		editor.putString(key+"timer", timer);
		editor.apply();
	}

	public static String getQuizQuestionTimer(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key+"timer", null);
	}

	/**
	 * Reads PREF_FILE, a separate file from PREFS_NAME, and returns an empty string for an absent
	 * key.
	 */
	public static String getFromSharedPreferences(String key, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	public static void addToSharedPreferences(String key, String value, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	}

}
