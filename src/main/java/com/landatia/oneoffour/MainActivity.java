/*
 * The launcher screen. initButton gives each of its two buttons a typeface loaded from the app's
 * assets and a click that starts the activity class it was passed.
 */
package com.landatia.oneoffour;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: one button starts a game, the other opens the leaderboard.
 */
public class MainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		// The typeface is loaded once in onCreate and shared by both buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(), "bicubik.ttf");
		initButton(R.id.play, GameActivity.class, tf);
		initButton(R.id.leaderboard, LeaderboardActivity.class, tf);
	}

	private void initButton(int id, final Class<?> activity, Typeface tf) {
		Button button = (Button)findViewById(id);
		button.setTypeface(tf);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, activity));
			}
		});
	}
}
