/*
 * Lazily creates the app's default SharedPreferences and a single Editor, and keeps both in static
 * fields shared by every subclass caller.
 */
package com.cydedor.OtonaNurieFugaku02.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefBase {
	// プリファレンス
	protected static SharedPreferences mSettings = null;

	// エディタ
	protected static SharedPreferences.Editor mEditor = null;

	// 設定呼び出しの前準備
	protected static SharedPreferences getSettings(Context context) {
		// Only the first context passed chooses the preferences; later contexts are ignored once
		// the field is set.
		if (mSettings == null) {
			mSettings = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return mSettings;
	}

	// 更新準備
	protected static SharedPreferences.Editor getEditor(Context context) {
		// All callers share this one editor, so any commit also writes values put by other
		// callers.
		if (mEditor == null) {
			mEditor = getSettings(context).edit();
		}
		return mEditor;
	}

}
