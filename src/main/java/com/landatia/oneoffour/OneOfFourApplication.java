package com.landatia.oneoffour;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Keeps the play count in SharedPreferences, so the rate prompt's count lasts from one launch to
 * the next. Scores are filed under the one difficulty mode the game has.
 */
public class OneOfFourApplication extends Application {

	private static final int DIFFICULTY = 0;
	private static final String GAMEPLAYS_COUNT = "gameplays_count";
	private static OneOfFourApplication instance;
	private SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance gives null until the application has been created.
		instance = this;
		preferences = getSharedPreferences("oneoffour", MODE_PRIVATE);
	}

	public static OneOfFourApplication getInstance() {
		return instance;
	}

	public void incGameplaysCount() {
		// The count goes up by one per call and is written back at once.
		setGameplaysCount(getGameplaysCount() + 1);
	}

	public int getGameplaysCount() {
		return preferences.getInt(GAMEPLAYS_COUNT, 0);
	}

	public void setGameplaysCount(int count) {
		// commit writes synchronously, so the count is stored before this returns.
		preferences.edit().putInt(GAMEPLAYS_COUNT, count).commit();
	}

	public static int getDifficulty() {
		return DIFFICULTY;
	}

	public static String getDifficultyString() {
		return "normal";
	}
}
