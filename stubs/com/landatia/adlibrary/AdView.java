/*
 * Stand-in for the ad library's ad view: a frame that layouts hold, showing the third-party banner
 * it is given.
 */
package com.landatia.adlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the banner in place of any earlier one.
	 */
	public void setThirdPartyAdView(View view) {
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
