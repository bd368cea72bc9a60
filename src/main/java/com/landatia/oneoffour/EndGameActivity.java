/*
 * Shows the result of a finished game and offers a replay, a store rating link and buttons for
 * social pages. It reads the result, game time and submit flag from the launching intent and logs
 * them to analytics. When asked to, and when the result is above zero, it submits the result as a
 * score in the current difficulty mode. On one particular play count it shows a rating dialog; on
 * any other count it starts an ad timer, which onStop ends.
 */
package com.landatia.oneoffour;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landatia.adlibrary.AdLibrary;
import com.flurry.android.FlurryAgent;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;

public class EndGameActivity extends BaseActivity {

	public static final String GAME_TIME_MILIS = "game_time_milis";
	public static final String SUBMIT_RESULT = "submit_result";
	public static final String END_RESULT = "result";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_endgame);
		// Counted on every visit to this screen; the rating dialog further down depends on this
		// count.
		OneOfFourApplication.getInstance().incGameplaysCount();
		Bundle extras = getIntent().getExtras();
		// Missing keys default to 0 or false, so an intent without them shows 0 and submits
		// nothing.
		int result = extras.getInt(END_RESULT, 0);
		// Milliseconds become whole seconds, so 125400 ms gives 125 and is shown as "2:05"; the
		// seconds are zero-padded.
		int gameTime = (int)(extras.getLong(GAME_TIME_MILIS, 0)/1000);
		String gameTimeString = String.format("%d:%02d", gameTime/60, gameTime%60);
		Helper.flurryEvent("Game", new String[]{"Result", "Time", "Difficulty"}, new String[]{String.valueOf(result), gameTimeString, OneOfFourApplication.getDifficultyString()});
		// Only positive results are sent, and the observer ignores both success and failure, so a
		// failed submit passes without notice.
		if(extras.getBoolean(SUBMIT_RESULT, false) && result > 0){
			ScoreController scoreController = new ScoreController(new RequestControllerObserver() {
						
				@Override
				public void requestControllerDidReceiveResponse(RequestController requestController) {}
						
				@Override
				public void requestControllerDidFail(RequestController requestController, Exception exception)  {}
					});
			Score score = new Score(Double.valueOf(result), null);
			// The mode is the difficulty, the same value the leaderboard loads by, so scores from
			// different difficulties are kept apart.
			score.setMode(OneOfFourApplication.getDifficulty());
			scoreController.submitScore(score);
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), "bicubik.ttf");
		TextView resultView = (TextView)findViewById(R.id.result);
		((Button)findViewById(R.id.restart)).setTypeface(tf);
		((Button)findViewById(R.id.rate)).setTypeface(tf);
		((TextView)findViewById(R.id.result_title)).setTypeface(tf);
		resultView.setTypeface(tf);
		resultView.setText(String.valueOf(result));
		initSMM();
		findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing before starting the new game takes this screen off the back stack.
				finish();
				startActivity(new Intent(EndGameActivity.this, GameActivity.class));
			}
		});
		findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("Rate Button");
				startActivity(new Intent(Intent.ACTION_VIEW,
		    			   Uri.parse("market://details?id=" + getPackageName())));
			}
		});
		// Shown only when the count is exactly 7; declining sets the count to -14, so the dialog
		// waits until the count is 7 again.
		if (OneOfFourApplication.getInstance().getGameplaysCount() == 7) {
			new AlertDialog.Builder(this).
			setTitle(R.string.feedback_title).
			setMessage(R.string.feedback_text).
			setNegativeButton(R.string.feedback_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Helper.flurryEvent("Feedback", "Rate dialog", "no");
					OneOfFourApplication.getInstance().setGameplaysCount(-14);
				}
			}).
			setPositiveButton(R.string.feedback_rate, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Helper.flurryEvent("Feedback", "Rate dialog", "yes");
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
				}
			}).
			show();
		} else {
			// The ad timer runs only when the rating dialog is not shown.
			AdLibrary.dialogAdTimeStart(this);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AdLibrary.dialogAdTimeEnd();
	}

	/**
	 * Wires the three social buttons; each one logs which network was picked and then opens that
	 * network's page.
	 */
	private void initSMM() {
		findViewById(R.id.fb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.flurryEvent("Feedback", "SMM", "facebook");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio")));
			}
		});
		findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.flurryEvent("Feedback", "SMM", "twitter");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplestudio")));
			}
		});
		findViewById(R.id.vk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.flurryEvent("Feedback", "SMM", "vk");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vk.com/examplestudio")));
			}
		});
	}
}
