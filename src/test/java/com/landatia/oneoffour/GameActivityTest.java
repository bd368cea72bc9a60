package com.landatia.oneoffour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays as a player would, with the main looper driven by time: a 3 s countdown, then each round
 * fills the zones one by one, shows the numbers for a while, hides them and shows the target.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static final int[] ZONES = {R.id.zone1, R.id.zone2, R.id.zone3, R.id.zone4};

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		// Animation frames then wait for the clock instead of moving it themselves.
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	@Test
	public void rightTapStartsNextRoundAndWrongTapEndsGame() {
		// After the 3 s countdown and the 1.2 s fill, all four zones show their numbers.
		idle(3000 + 1200);
		assertEquals("Round 1", text(R.id.round));
		Map<String, Integer> seen = shownNumbers();
		// seen is keyed by text, so four entries also means four different numbers.
		assertEquals(4, seen.size());
		// By now the numbers are hidden and the target is shown.
		idle(6100);
		assertTrue(shownNumbers().isEmpty());
		assertEquals(View.VISIBLE, game.findViewById(R.id.target_number).getVisibility());
		// The target's text leads back to the zone that showed it, so this tap is right.
		tapZone(seen.get(text(R.id.target_number)));
		idle(1500);
		assertEquals("Round 2", text(R.id.round));

		idle(1200);
		seen = shownNumbers();
		idle(6000);
		// Adding one, mod 4, always picks another zone, for example 3 gives 0, so this tap is
		// wrong.
		tapZone((seen.get(text(R.id.target_number)) + 1) % 4);
		idle(1500);
		assertEquals("Game over", text(R.id.center_message));
		idle(1000);
		assertEndScreen(1);
	}

	@Test
	public void answerTimeRunsOutAfterFiveSeconds() {
		// Countdown, then the round up to the target, then the full 5 s to answer: 15.3 s in all.
		// The message is still hidden at this point.
		idle(3000 + 7300 + 5000);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.center_message).getVisibility());
		idle(500);
		assertEquals("0.0", text(R.id.time));
		assertEquals("Game over", text(R.id.center_message));
		// A tap in the pause after game over must not take the game on.
		tapZone(0);
		idle(1000);
		// No round was won, so the result is 0.
		assertEndScreen(0);
	}

	@Test
	public void backStopsTheRounds() {
		idle(3000 + 1200);
		game.onBackPressed();
		// 20 s is longer than a whole round, so any step still pending would have started the end
		// screen by now.
		idle(20000);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.target_number).getVisibility());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void destroyStopsTheRounds() {
		idle(3000 + 1200);
		controller.pause().stop().destroy();
		idle(20000);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	private void assertEndScreen(int result) {
		Intent end = shadowOf(game).getNextStartedActivity();
		assertEquals(EndGameActivity.class.getName(), end.getComponent().getClassName());
		assertEquals(result, end.getIntExtra(EndGameActivity.END_RESULT, -1));
		assertTrue(end.getBooleanExtra(EndGameActivity.SUBMIT_RESULT, false));
		assertTrue(game.isFinishing());
	}

	private void tapZone(int zone) {
		game.findViewById(ZONES[zone]).findViewById(R.id.face).performClick();
	}

	/** The numbers a player sees now, each with the zone that shows it. */
	private Map<String, Integer> shownNumbers() {
		Map<String, Integer> seen = new HashMap<String, Integer>();
		for (int zone = 0; zone < ZONES.length; zone++) {
			collect(game.findViewById(ZONES[zone]), zone, seen);
		}
		return seen;
	}

	private static void collect(View view, int zone, Map<String, Integer> seen) {
		// Views that are not VISIBLE are skipped together with their children, so hidden blocks
		// that still hold their text are not counted.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof Button) {
			// A number shown twice is kept once, under the later zone.
			seen.put(((Button)view).getText().toString(), zone);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				collect(((ViewGroup)view).getChildAt(i), zone, seen);
			}
		}
	}

	private String text(int id) {
		return ((TextView)game.findViewById(id)).getText().toString();
	}

	/** Lets time pass in small steps, as it does on a device. */
	private static void idle(long millis) {
		// Steps of 10 ms; a time that is not a multiple of 10 is rounded up, and 4200 ms takes 420
		// steps.
		for (long passed = 0; passed < millis; passed += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}
}
