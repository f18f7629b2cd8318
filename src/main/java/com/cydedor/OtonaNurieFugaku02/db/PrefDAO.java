/*
 * Reads and writes app settings in the default preferences under fixed keys, through the static
 * helpers of PrefBase. Each getter returns a default when its key is absent: 0 for the boot count
 * and both high scores, and true for the review, sound and first-play flags. Each setter puts one
 * value on the shared editor and commits at once. Nothing is cached here, so every read reflects
 * the last commit.
 */
package com.cydedor.OtonaNurieFugaku02.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * アプリ情報を保存する
 */
public class PrefDAO extends PrefBase {

	/**
	 * These key strings are what is stored on the device; renaming one makes the getters fall back
	 * to their defaults.
	 */
	private static final String BOOT_COUNT = "BootCount";
	private static final String ASK_REVIEW = "AskReview";
	private static final String HI_SCORE_DISH = "HiScoreDish";
	private static final String HI_SCORE_MONEY = "HiScoreMoney";
	private static final String SOUND_ENABLED = "SoundEnabled";
	private static final String FIRST_PLAY = "FirstPlay";

	public static int getBootCount(Context context) {
		return getSettings(context).getInt(BOOT_COUNT, 0);
	}

	public static void setBootCount(Context context, int bootCount) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(BOOT_COUNT, bootCount);
		// commit writes synchronously before returning, so a getter called right after sees the
		// new value.
		editor.commit();
	}

	public static boolean getAskReview(Context context) {
		// An absent key reads as true, so the flag stays on until false is stored.
		return getSettings(context).getBoolean(ASK_REVIEW, true);
	}

	public static void setAskReview(Context context, boolean askReview) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(ASK_REVIEW, askReview);
		editor.commit();
	}

	public static int getHiScoreDish(Context context) {
		return getSettings(context).getInt(HI_SCORE_DISH, 0);
	}

	public static void setHiScoreDish(Context context, int hiScoreDish) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(HI_SCORE_DISH, hiScoreDish);
		editor.commit();
	}

	public static int getHiScoreMoney(Context context) {
		return getSettings(context).getInt(HI_SCORE_MONEY, 0);
	}

	public static void setHiScoreMoney(Context context, int hiScoreMoney) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(HI_SCORE_MONEY, hiScoreMoney);
		editor.commit();
	}
	public static boolean getSoundEnabled(Context context) {
		return getSettings(context).getBoolean(SOUND_ENABLED, true);
	}

	public static void setSoundEnabled(Context context, boolean soundEnabled) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(SOUND_ENABLED, soundEnabled);
		editor.commit();
	}

	public static boolean getFirstPlay(Context context) {
		// Returns true until setFirstPlay(context, false) has been committed.
		return getSettings(context).getBoolean(FIRST_PLAY, true);
	}

	public static void setFirstPlay(Context context, boolean firstPlay) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(FIRST_PLAY, firstPlay);
		editor.commit();
	}
}
