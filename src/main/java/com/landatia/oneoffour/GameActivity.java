/*
 * Runs one game session: a three-second countdown, then rounds in which numbers flash in four
 * zones and are hidden, after which one number is shown as the target and the player must tap the
 * zone that held it. Each round is a chain of runnables on one Handler that share zoneIndex, the
 * timers and the target fields, with each step posting the next. removeCallbacks cancels whatever
 * step is pending. A right tap starts the next round; a wrong tap or an expired timer ends the
 * game and passes the round count and elapsed time to the end screen.
 */
package com.landatia.oneoffour;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends BaseActivity implements Zone.ZoneListener {

	/**
	 * Milliseconds the numbers stay visible after the last zone is filled; it shrinks by 100 each
	 * round and stops at 300.
	 */
	private int blockShowTime;
	private Handler handler;
	private Typeface typeface;
	private TextView roundView, timeView, centerMessageView, targetNumberView;
	private View zonesPanel, centerView;
	private Zone[] zones = new Zone[4];
	/**
	 * Block count per zone, kept as a float; the integer part is how many numbers the zone shows,
	 * and it is capped at 4.
	 */
	private float[] zonesBlocks = new float[4];
	/**
	 * Cursor over zonesBlocks that moves 0.3 per round and snaps to the next whole index, so each
	 * zone gets four increments before the next zone grows.
	 */
	private float currentIncZone = 0;
	private Random random = new Random(System.currentTimeMillis());
	/**
	 * Shared by the fill pass and the hide pass as the zone each is working on; each pass resets
	 * it to 0 before it starts.
	 */
	private int zoneIndex = 0;
	private List<Integer> numbers = new ArrayList<Integer>();
	private int deciseconds, currentRound = 0;
	/**
	 * Taps count only while this is true, which is from the moment the target appears until the
	 * first tap or game over.
	 */
	private boolean canAnswer = false;
	private int targetZone, targetNumber;
	private long startTime;
	private int spacing;
	
	/**
	 * Fills each active zone in turn and waits 300 ms per number shown there, so a zone showing 2
	 * numbers delays the next zone by 600 ms.
	 */
	private Runnable fillZonesRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (zoneIndex < getZonesCount()) {
				zones[zoneIndex].showRandomNumbers((int)zonesBlocks[zoneIndex]);
				handler.postDelayed(this, (int)zonesBlocks[zoneIndex] * 300);
				zoneIndex++;
			} else {
				handler.postDelayed(hideBlocksRunnable, blockShowTime);
			}
		}
	};	
	
	private Runnable hideBlocksRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Restarts the cursor so the hide pass walks the zones from the first one, with the
			// same pacing as the fill pass.
			zoneIndex = 0;
			handler.post(hideBlockInnersRunnable);
		}
	};
	
	private Runnable hideBlockInnersRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (zoneIndex < getZonesCount()) {
				zones[zoneIndex].hideBlocks(true);
				handler.postDelayed(this, (int)zonesBlocks[zoneIndex] * 300);
				zoneIndex++;
			} else {
				handler.postDelayed(showTargetRunnable, 300);
			}
		}
	};
	
	private Runnable showTargetRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The target zone is one of the active zones, and the target number is one of the
			// numbers that zone showed; the button's tag holds its background resource, which the
			// target view reuses so the two match.
			targetZone = random.nextInt(getZonesCount());
			Button targetBtn = zones[targetZone].getRandomShownNumber();
			targetNumber = Integer.valueOf(targetBtn.getText().toString());
			targetNumberView.setBackgroundResource((Integer)targetBtn.getTag());
			targetNumberView.setText(String.valueOf(targetNumber));
			// All four zones are reset and hidden, not only the active ones.
			for (int i = 0; i < zones.length; i++) {
				zones[i].setButtonBgDefaultResource();
				zones[i].hideZone();
			}
			handler.postDelayed(startAnswerTimerRunnable, 500);
		}
	};
	
	private AnimationSet showTargetNumberAnimation;
	private Runnable startAnswerTimerRunnable = new Runnable() {
		
		@Override
		public void run() {
			targetNumberView.setVisibility(View.VISIBLE);
			targetNumberView.startAnimation(showTargetNumberAnimation);
			// Answering opens only once the target is visible; the zone highlight and a
			// 54-decisecond countdown start together.
			canAnswer = true;
			handler.post(clockMover);
			startAnswerTimer(54);
		}
	};
	
	private Runnable showEndGameRunnable = new Runnable() {
		
		@Override
		public void run() {
			Intent i = new Intent(GameActivity.this, EndGameActivity.class);
			// The round in progress was not completed, so losing in round 5 reports 4.
			i.putExtra(EndGameActivity.END_RESULT, currentRound-1);
			i.putExtra(EndGameActivity.GAME_TIME_MILIS, System.currentTimeMillis()-startTime);
			i.putExtra(EndGameActivity.SUBMIT_RESULT, true);
			startActivity(i);
			finish();
		}
	};
	
	/**
	 * Never reset between rounds, so the highlight picks up at the zone where it stopped in the
	 * previous round.
	 */
	private int clockMoverCurrentZone = 0;
	private Runnable clockMover = new Runnable() {
		
		@Override
		public void run() {
			// Highlights one zone every 500 ms, cycling 0, 1, 2, 3 and back to 0, until
			// removeCallbacks stops it.
			zones[clockMoverCurrentZone].showColorBg();
			clockMoverCurrentZone++;
			if(clockMoverCurrentZone > zones.length-1)
				clockMoverCurrentZone = 0;
			handler.postDelayed(this, 500);
		}
	};
	
	private Runnable answerTimerRunnable = new Runnable() {
		
		@Override
		public void run() {
			// With 54 the display runs 5.4, 5.3 ... 0.0; the value then drops to -1 and the game
			// ends, about 5.5 seconds after the start.
			String time = String.format("%d.%d", deciseconds/10, deciseconds%10);
			timeView.setText(time);
			deciseconds--;
			if(deciseconds >= 0)
				handler.postDelayed(this, 100);
			else
				gameOver();
		}
	};
	
	private Runnable startNextRoundRunnable = new Runnable() {
		
		@Override
		public void run() {
			startNextRound();
		}
	};
	
	private Runnable gameOverRunnable = new Runnable() {
		
		@Override
		public void run() {
			gameOver();
		}
	};
	
	private int startCounterValue = 3;
	private Runnable startCounter = new Runnable() {
		
		@Override
		public void run() {
			// Shows 3, 2 and 1 one second apart, then starts the game, so play begins three
			// seconds after the first post.
			if (startCounterValue == 0) {
				centerMessageView.setVisibility(View.INVISIBLE);
				startGame();
			} else {
				centerMessageView.setText(String.valueOf(startCounterValue));
				startCounterValue--;
				handler.postDelayed(this, 1000);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_game);
		spacing = getResources().getDimensionPixelSize(R.dimen.game_field_spacing);
		typeface = Typeface.createFromAsset(getAssets(), "bicubik.ttf");
		handler = new Handler();
		roundView = (TextView)findViewById(R.id.round);
		timeView = (TextView)findViewById(R.id.time);
		centerMessageView = (TextView)findViewById(R.id.center_message);
		targetNumberView = (TextView)findViewById(R.id.target_number);
		zonesPanel = findViewById(R.id.zones);
		centerView = findViewById(R.id.center);
		zones[0] = new Zone(findViewById(R.id.zone1), 0, random, typeface, this);
		zones[1] = new Zone(findViewById(R.id.zone2), 1, random, typeface, this);
		zones[2] = new Zone(findViewById(R.id.zone3), 2, random, typeface, this);
		zones[3] = new Zone(findViewById(R.id.zone4), 3, random, typeface, this);
		roundView.setTypeface(typeface);
		timeView.setTypeface(typeface);
		centerMessageView.setTypeface(typeface);
		targetNumberView.setTypeface(typeface);
		roundView.setVisibility(View.INVISIBLE);
		timeView.setVisibility(View.INVISIBLE);
		targetNumberView.setVisibility(View.INVISIBLE);
		// The sizes depend on measured widths, so this runs after layout.
		zonesPanel.post(new Runnable() {
			
			@Override
			public void run() {
				if(zonesPanel.getWidth() == 0) { // not laid out yet, retry later
					zonesPanel.post(this);
				} else {
					// Two zones and the center view fit across the panel: a 720-px panel with a
					// 120-px center gives 300-px zones, 150-px blocks and a panel 600 px tall.
					int zoneSide = zonesPanel.getWidth()/2 - centerView.getWidth()/2;
					for (int i = 0; i < zones.length; i++) {
						zones[i].getRoot().getLayoutParams().width = zoneSide;
						zones[i].getRoot().getLayoutParams().height = zoneSide;
						zones[i].getRoot().requestLayout();
						fillZone(zones[i]);
					}
					int blockSide = zoneSide/2;
					initAnimations(blockSide);
					targetNumberView.getLayoutParams().width = blockSide;
					targetNumberView.getLayoutParams().height = blockSide;
					zonesPanel.getLayoutParams().height = zoneSide*2;
					zonesPanel.requestLayout();	
				}
			}
		});
		handler.post(startCounter);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		removeCallbacks();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen torn down any other way stops its rounds too.
		removeCallbacks();
	}
	
	private void startGame() {
		startTime = System.currentTimeMillis();
		zonesPanel.setVisibility(View.VISIBLE);
		// Set to 4100 because startNextRound subtracts 100 first, so round one shows its numbers
		// for 4000 ms; every zone starts with one block.
		blockShowTime = 4100;
		zonesBlocks[3] = zonesBlocks[2] = zonesBlocks[1] = zonesBlocks[0] = 1;
		startNextRound();
	}
	
	private void startNextRound() {
		roundView.setVisibility(View.VISIBLE);
		roundView.setText(getString(R.string.game_round, ++currentRound));
		timeView.setVisibility(View.INVISIBLE);
		targetNumberView.setVisibility(View.INVISIBLE);
		canAnswer = false;
		// The floor of 300 is reached in round 38.
		blockShowTime -= 100;
		if (blockShowTime < 300) {
			blockShowTime = 300;
		}
		// The pool is refilled every round, so a number cannot appear twice within one round.
		generateNumbers();
		for (int i = 0; i < zones.length; i++) {
			zones[i].showBlocksRoot();
		}
		// Trace from the start: zone 0 goes 1.3, 1.6, 1.9, 2.2 over four rounds, showing 2 numbers
		// only from the fourth; on that round 0.9 + 0.3 crosses 1, so the cursor snaps to 1, and
		// after zone 3 it wraps back to 0.
		zonesBlocks[(int)currentIncZone] += 0.3f;
		if (zonesBlocks[(int)currentIncZone] > 4) {
			zonesBlocks[(int)currentIncZone] = 4;
		}
		if ((int)currentIncZone < (int)(currentIncZone + 0.3f)) {
			currentIncZone = (int)currentIncZone + 1;
		} else {
			currentIncZone += 0.3f;
		}
		if (currentIncZone >= 4) {
			currentIncZone = 0;
		}
		zoneIndex = 0;
		handler.post(fillZonesRunnable);
	}
	
	/**
	 * Returns one past the highest zone with at least one block, and never less than 2; startGame
	 * sets every zone to 1 and rounds only add, so play always uses all four.
	 */
	private int getZonesCount() {
		int count = 2;
		for (int i = 0; i < zonesBlocks.length; i++) {
			if (zonesBlocks[i] >= 1) {
				count = i+1;
			}
		}
		return count;
	}
	
	/**
	 * Cancels every step of the round chain, so a pending timer or delayed step cannot fire after
	 * an answer, after game over or after the screen closes.
	 */
	private void removeCallbacks(){
		handler.removeCallbacks(clockMover);
		handler.removeCallbacks(answerTimerRunnable);
		handler.removeCallbacks(startCounter);
		handler.removeCallbacks(fillZonesRunnable);
		handler.removeCallbacks(showEndGameRunnable);
		handler.removeCallbacks(hideBlocksRunnable);
		handler.removeCallbacks(hideBlockInnersRunnable);
		handler.removeCallbacks(showTargetRunnable);
		handler.removeCallbacks(startAnswerTimerRunnable);
		handler.removeCallbacks(startNextRoundRunnable);
		handler.removeCallbacks(gameOverRunnable);
	}
	
	private void gameOver() {
		// No answer counts after game over.
		canAnswer = false;
		removeCallbacks();
		// One fade-out is shared by the panel and the target, and its end hides both views; the
		// end screen opens after 1000 ms, once the 500 ms fades are done.
		Animation hidePanelAnimation = new AlphaAnimation(1, 0);
		hidePanelAnimation.setDuration(500);
		hidePanelAnimation.setInterpolator(new AccelerateInterpolator());
		hidePanelAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				zonesPanel.setVisibility(View.INVISIBLE);
				targetNumberView.setVisibility(View.INVISIBLE);
			}
		});
		zonesPanel.startAnimation(hidePanelAnimation);
		targetNumberView.startAnimation(hidePanelAnimation);
		centerMessageView.setVisibility(View.VISIBLE);
		centerMessageView.setText(R.string.game_over);
		Animation showMessageAnimation = new AlphaAnimation(0, 1);
		showMessageAnimation.setDuration(500);
		showMessageAnimation.setInterpolator(new DecelerateInterpolator());
		centerMessageView.startAnimation(showMessageAnimation);
		handler.postDelayed(showEndGameRunnable, 1000);
	}
	
	private void initAnimations(int blockSide){
		showTargetNumberAnimation = new AnimationSet(true);
		showTargetNumberAnimation.setDuration(500);
		showTargetNumberAnimation.setInterpolator(new DecelerateInterpolator());
		showTargetNumberAnimation.addAnimation(new AlphaAnimation(0, 1));
		// Grows from nothing to full size around the block's center, which is why the block size
		// is needed.
		showTargetNumberAnimation.addAnimation(new ScaleAnimation(0, 1, 0, 1, blockSide/2.0f, blockSide/2.0f));
	}
	
	/**
	 * Builds two rows in the zone, each holding two buttons, with spacing-sized gaps between the
	 * rows and between the buttons.
	 */
	private void fillZone(Zone zone) {
		// 2x2 design
		for (int i = 0; i < 2; i++) {
			// rows 1-2
			LinearLayout ll = new LinearLayout(this);
			zone.getBlocksRoot().addView(ll);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
			lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
			// Height 0 with weight 1 makes the two rows split the zone's height evenly; the
			// buttons use the same trick for width.
			lp.height = 0;
			lp.weight = 1;
			if (i < 1) {
				zone.getBlocksRoot().addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spacing));
			}
			for (int j = 0; j < 2; j++) {
				// columns 1-2
				View v = getLayoutInflater().inflate(R.layout.gi_game_number, null);
				ll.addView(v);
				lp = (LinearLayout.LayoutParams) v.getLayoutParams();
				lp.width = 0;
				lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
				lp.weight = 1;
				if (j < 1) {
					ll.addView(new View(this), new LinearLayout.LayoutParams(spacing, LinearLayout.LayoutParams.MATCH_PARENT));
				}
				Button btn = (Button)v.findViewById(R.id.button);
				btn.setTypeface(typeface);
				// Each button starts hidden with a random 0-99 label and is added to the zone's
				// block list.
				btn.setText(String.valueOf(random.nextInt(100)));
				btn.setVisibility(View.INVISIBLE);
				zone.getBlocks().add(btn);
			}
		}
	}
	
	private void generateNumbers() {
		numbers.clear();
		// The pool holds the 90 numbers from 10 to 99.
		for (int i = 10; i < 100; i++) {
			numbers.add(i);
		}
	}
	
	private void startAnswerTimer(int deciseconds) {
		this.deciseconds = deciseconds;
		timeView.setVisibility(View.VISIBLE);
		// Clearing any queued tick first keeps a single countdown running.
		handler.removeCallbacks(answerTimerRunnable);
		handler.post(answerTimerRunnable);
	}
	
	/**
	 * Takes a random unused number out of the number pool.
	 */
	@Override
	public int getBlockNumber() {
		// An empty pool would make nextInt(0) throw.
		Integer i = numbers.get(random.nextInt(numbers.size()));
		// The argument is an Integer object, so remove drops that value from the pool and not the
		// element at that index.
		numbers.remove(i);
		return i;
	}
	
	/**
	 * Callback from zones to player.
	 */
	@Override
	public void zoneClicked(int zoneIndex) {
		if (canAnswer) {
			canAnswer = false;
			if (targetZone == zoneIndex) {
				// Stops the countdown and the highlight, so the timer cannot end the game during
				// the 1.5-second pause before the next round.
				removeCallbacks();
				zones[zoneIndex].setButtonBgResource(R.color.green_light);
				handler.postDelayed(startNextRoundRunnable, 1500);
			} else {
				removeCallbacks();
				// On a wrong tap, the tapped zone turns red and the real target zone turns green
				// before the game ends.
				zones[zoneIndex].setButtonBgResource(R.color.red_light);
				zones[targetZone].setButtonBgResource(R.color.green_light);
				handler.postDelayed(gameOverRunnable, 1500);
			}
		}
	}
}
