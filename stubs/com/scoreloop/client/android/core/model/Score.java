/*
 * Stand-in for the Scoreloop score service's score: a result filed under a mode, and the rank that
 * the stand-in server gives it.
 */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {

	private final Double result;
	private Integer mode;
	private Integer rank;

	public Score(Double result, Map<String, Object> context) {
		// Context is dropped; Scoreloop's Score keeps it.
		this.result = result;
	}

	public Double getResult() {
		return result;
	}

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}
}
