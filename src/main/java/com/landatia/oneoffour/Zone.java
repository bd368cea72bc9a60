package com.landatia.oneoffour;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One of the four zones: its blocks show numbers while the player remembers them, then its face
 * takes the player's tap and shows the answer's colour.
 */
public class Zone {

	public interface ZoneListener {
		int getBlockNumber();
		void zoneClicked(int zoneIndex);
	}

	/**
	 * A shown block's tag is one of these resource ids, the kind of value setButtonBgResource
	 * takes.
	 */
	private static final int[] BLOCK_COLORS = {R.color.block_blue, R.color.block_orange, R.color.block_purple, R.color.block_teal};

	private final View root, face, clock;
	private final LinearLayout blocksRoot;
	private final List<Button> blocks = new ArrayList<Button>();
	private final List<Button> shownBlocks = new ArrayList<Button>();
	private final Random random;
	private final ZoneListener listener;

	public Zone(View root, final int index, Random random, Typeface typeface, final ZoneListener listener) {
		this.root = root;
		this.random = random;
		this.listener = listener;
		face = root.findViewById(R.id.face);
		clock = root.findViewById(R.id.clock);
		blocksRoot = (LinearLayout)root.findViewById(R.id.blocks);
		face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener gets this zone's index, not the tapped view.
				listener.zoneClicked(index);
			}
		});
	}

	public View getRoot() {
		return root;
	}

	public LinearLayout getBlocksRoot() {
		return blocksRoot;
	}

	public List<Button> getBlocks() {
		return blocks;
	}

	/**
	 * Shows count blocks picked at random, each with a fresh number and a random colour whose
	 * resource id becomes the block's tag.
	 */
	public void showRandomNumbers(int count) {
		// The last round's blocks are not hidden here; hideBlocks must run first or they stay
		// visible.
		shownBlocks.clear();
		// Blocks are drawn from a copy, so none is picked twice. count must not exceed the number
		// of blocks, or nextInt(0) throws.
		List<Button> hidden = new ArrayList<Button>(blocks);
		for (int i = 0; i < count; i++) {
			Button block = hidden.remove(random.nextInt(hidden.size()));
			int color = BLOCK_COLORS[random.nextInt(BLOCK_COLORS.length)];
			// getBlockNumber is asked once per block, so each block gets its own number.
			block.setText(String.valueOf(listener.getBlockNumber()));
			block.setBackgroundResource(color);
			block.setTag(color);
			block.setVisibility(View.VISIBLE);
			shownBlocks.add(block);
		}
	}

	/**
	 * Hides this round's blocks; their text and tag stay for getRandomShownNumber.
	 */
	public void hideBlocks(boolean animated) {
		for (Button block : shownBlocks) {
			if (animated) {
				Animation fadeOut = new AlphaAnimation(1, 0);
				fadeOut.setDuration(300);
				block.startAnimation(fadeOut);
			}
			// INVISIBLE keeps each block's space, so the others do not move. A fade already
			// started still draws until it ends.
			block.setVisibility(View.INVISIBLE);
		}
	}

	public Button getRandomShownNumber() {
		// Throws if no block was shown this round, since nextInt(0) is not allowed.
		return shownBlocks.get(random.nextInt(shownBlocks.size()));
	}

	/**
	 * Leaves only the face to tap while the player answers.
	 */
	public void hideZone() {
		blocksRoot.setVisibility(View.INVISIBLE);
		face.setVisibility(View.VISIBLE);
	}

	public void showBlocksRoot() {
		face.setVisibility(View.INVISIBLE);
		blocksRoot.setVisibility(View.VISIBLE);
	}

	public void setButtonBgDefaultResource() {
		setButtonBgResource(R.color.zone_face);
	}

	public void setButtonBgResource(int colorRes) {
		face.setBackgroundResource(colorRes);
	}

	/**
	 * A flash of colour that fades before the clock moves on 500 ms later.
	 */
	public void showColorBg() {
		// The alpha is reset first, so every flash starts fully opaque even if the last fade had
		// not ended. The 450 ms fade ends inside the 500 ms pause.
		clock.setAlpha(1);
		clock.animate().alpha(0).setDuration(450);
	}
}
