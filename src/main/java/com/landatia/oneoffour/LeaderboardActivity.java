/*
 * Shows the online leaderboard for the current difficulty mode, starting from rank 1. A spinner
 * shows until the first reply. Each reply appends the loaded range to the adapter along with
 * whether more ranges exist, and the adapter asks for the next range through loadNext.
 */
package com.landatia.oneoffour;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;

public class LeaderboardActivity extends BaseActivity implements LeaderboardAdapter.LeaderboardAdapterListener {

	private ListView listView;
	private View progress;
	private LeaderboardAdapter adapter;
	private ScoresController scoresController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_leaderboard);
		progress = findViewById(R.id.progress);
		listView = (ListView)findViewById(R.id.listview);
		progress.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		adapter = new LeaderboardAdapter(this);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		scoresController = new ScoresController(new ScoresControllerObserver());
		scoresController.setMode(OneOfFourApplication.getDifficulty());
		// Loading from rank 1 fetches the top range first.
		scoresController.loadRangeAtRank(1);
	}
	
	@Override
	public void loadNext() {
		scoresController.loadNextRange();
	}

	/**
	 * Every request shares this one observer, so each reply, whether first or later, appends the
	 * controller's current scores.
	 */
	private class ScoresControllerObserver implements RequestControllerObserver {
		
		@Override
		public void requestControllerDidFail(RequestController requestController, Exception exception) {
			// On failure the spinner hides and a message tells the player the scores did not load.
			progress.setVisibility(View.GONE);
			Toast.makeText(LeaderboardActivity.this, R.string.leaderboard_error, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController requestController) {
			progress.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.addItems(scoresController.getScores(), scoresController.hasNextRange());
		}
		
	}
}
