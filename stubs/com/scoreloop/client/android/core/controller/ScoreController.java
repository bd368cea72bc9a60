/*
 * Stand-in for the Scoreloop score service: submitted scores stay in memory for the life of the
 * process, and nothing is sent anywhere.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public class ScoreController extends RequestController {

	static final List<Score> SCORES = new ArrayList<Score>();

	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(Score score) {
		SCORES.add(score);
		answer();
	}
}
