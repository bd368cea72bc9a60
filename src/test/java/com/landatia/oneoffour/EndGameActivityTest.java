/*
 * Robolectric tests that build the end screen and the leaderboard from intents and check what they
 * show, log, start and prompt. endScreen builds a finished end screen for a given result, and
 * openLeaderboard and row read the list the way a player would see it.
 */
package com.landatia.oneoffour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The end screen files results with the score server's stand-in, and the leaderboard reads them
 * back. The stand-in keeps scores for the whole run, so results here are chosen to sort apart.
 */
@RunWith(RobolectricTestRunner.class)
public class EndGameActivityTest {

	@Test
	public void endScreenShowsResultSubmitsItAndPromptsOnSeventhPlay() {
		endScreen(0);
		EndGameActivity end = endScreen(1);
		assertEquals("1", ((TextView)end.findViewById(R.id.result)).getText().toString());
		assertTrue(((ViewGroup)end.findViewById(R.id.adview)).getChildAt(0) instanceof MobclixMMABannerXLAdView);
		// endScreen always passes 125400 ms, which the logged event should show as 2:05; the stub
		// agent writes each event to the log.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.contains("Time=2:05")));
		end.findViewById(R.id.restart).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());

		// The lowest score listed is the 1: the 0 was not submitted.
		ListAdapter leaderboard = openLeaderboard();
		// Clicks the "more" row, whose item is null, until the last row is a real score, so every
		// kept score ends up listed.
		while (leaderboard.getItem(leaderboard.getCount() - 1) == null) {
			leaderboard.getView(leaderboard.getCount() - 1, null, null).performClick();
		}
		// A row reads as rank, a space, then result, so a row ending in " 1" is result 1 at any
		// rank.
		assertTrue(row(leaderboard, leaderboard.getCount() - 1).endsWith(" 1"));

		// Plays 3 to 6 are four more end screens, and none of them may prompt yet.
		for (int play = 3; play < 7; play++) {
			endScreen(0);
		}
		assertNull(ShadowDialog.getLatestDialog());
		endScreen(0);
		AlertDialog prompt = (AlertDialog)ShadowDialog.getLatestDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the looper lets the dialog's click handling run before the stored count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-14, OneOfFourApplication.getInstance().getGameplaysCount());
	}

	@Test
	public void leaderboardShowsBestFirstAndLoadsMore() {
		// Eleven results from 901 to 911, so the first range of ten ends at 902 and 901 needs the
		// "more" row.
		for (int result = 901; result <= 911; result++) {
			endScreen(result);
		}
		ListAdapter leaderboard = openLeaderboard();
		assertEquals("1 911", row(leaderboard, 0));
		assertEquals("10 902", row(leaderboard, 9));
		assertEquals(" More scores", row(leaderboard, 10));
		// The click loads the next range, which the adapter appends, so position 10 now holds rank
		// 11.
		leaderboard.getView(10, null, null).performClick();
		assertEquals("11 901", row(leaderboard, 10));
	}

	private static EndGameActivity endScreen(int result) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndGameActivity.class)
				.putExtra(EndGameActivity.END_RESULT, result)
				.putExtra(EndGameActivity.GAME_TIME_MILIS, 125400L)
				.putExtra(EndGameActivity.SUBMIT_RESULT, true);
		// setup takes the activity through create, start and resume, as a launch would.
		return Robolectric.buildActivity(EndGameActivity.class, intent).setup().get();
	}

	private static ListAdapter openLeaderboard() {
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
		return ((ListView)board.findViewById(R.id.listview)).getAdapter();
	}

	/** The row's rank and result, as the player reads them. */
	private static String row(ListAdapter leaderboard, int position) {
		// A null convertView makes the adapter inflate a fresh row on each call.
		View row = leaderboard.getView(position, null, null);
		return ((TextView)row.findViewById(R.id.rank)).getText() + " " + ((TextView)row.findViewById(R.id.result)).getText();
	}
}
