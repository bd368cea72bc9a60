/*
 * Stand-in for the Scoreloop score service: reads the scores kept by ScoreController, one range at
 * a time, best first, each with its rank.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ScoresController extends RequestController {

	private static final int RANGE_LENGTH = 10;

	private Integer mode;
	private int rank = 1;
	private List<Score> scores = new ArrayList<Score>();
	private boolean hasNextRange;

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void loadRangeAtRank(int rank) {
		List<Score> all = new ArrayList<Score>();
		for (Score score : ScoreController.SCORES) {
			if (Objects.equals(score.getMode(), mode)) {
				all.add(score);
			}
		}
		Collections.sort(all, new Comparator<Score>() {
			@Override
			public int compare(Score a, Score b) {
				return b.getResult().compareTo(a.getResult());
			}
		});
		this.rank = rank;
		scores = new ArrayList<Score>();
		for (int i = rank - 1; i < Math.min(all.size(), rank - 1 + RANGE_LENGTH); i++) {
			all.get(i).setRank(i + 1);
			scores.add(all.get(i));
		}
		hasNextRange = all.size() > rank - 1 + RANGE_LENGTH;
		answer();
	}

	public void loadNextRange() {
		loadRangeAtRank(rank + RANGE_LENGTH);
	}

	public List<Score> getScores() {
		return scores;
	}

	public boolean hasNextRange() {
		return hasNextRange;
	}
}
