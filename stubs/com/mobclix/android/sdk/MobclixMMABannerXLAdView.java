/*
 * Stand-in for the Mobclix banner: a plain view of one solid colour where the ad would be. It
 * loads and shows no ad.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

public class MobclixMMABannerXLAdView extends View {

	public MobclixMMABannerXLAdView(Context context) {
		super(context);
		setBackgroundColor(0xFFFFB300);
	}
}
