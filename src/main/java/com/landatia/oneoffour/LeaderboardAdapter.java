/*
 * Feeds a list view with leaderboard rows. addItems appends each loaded range and stores whether
 * more follow, and getCount adds one extra row when they do. That row shows the "more" text, and
 * clicking it calls the listener's loadNext so the next range can come back through addItems. Rows
 * are reused, so each bind sets both texts and the click listener again.
 */
package com.landatia.oneoffour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per loaded score; while more scores follow, a last row offers them and asks the
 * listener to load the next range.
 */
public class LeaderboardAdapter extends BaseAdapter {

	public interface LeaderboardAdapterListener {
		void loadNext();
	}

	private final Context context;
	private final List<Score> scores = new ArrayList<Score>();
	private boolean hasMore;
	private LeaderboardAdapterListener listener;

	public LeaderboardAdapter(Context context) {
		this.context = context;
	}

	public void setListener(LeaderboardAdapterListener listener) {
		this.listener = listener;
	}

	public void addItems(List<Score> scores, boolean hasMore) {
		this.scores.addAll(scores);
		this.hasMore = hasMore;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, 10 scores with hasMore true give 11 rows, and position 10 is the "more"
		// row.
		return scores.size() + (hasMore ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The "more" row has no score, so callers can find it by its null item.
		return position < scores.size() ? scores.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.li_leaderboard, parent, false);
		TextView rankView = (TextView)row.findViewById(R.id.rank);
		TextView resultView = (TextView)row.findViewById(R.id.result);
		if (position < scores.size()) {
			Score score = scores.get(position);
			rankView.setText(String.valueOf(score.getRank()));
			resultView.setText(String.valueOf(score.getResult().intValue()));
			// A reused row may still carry the "more" row's click listener, so it is cleared here.
			row.setOnClickListener(null);
		} else {
			rankView.setText("");
			resultView.setText(R.string.leaderboard_more);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// setListener must have been called before this click, because the field is
					// not checked for null.
					listener.loadNext();
				}
			});
		}
		return row;
	}
}
