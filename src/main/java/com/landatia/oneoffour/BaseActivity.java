/*
 * Base for the game's screens: after a layout is set, it attaches a third-party banner to the
 * layout's ad view if there is one. It also opens an analytics session on each start and closes it
 * on each stop.
 */
package com.landatia.oneoffour;

import android.app.Activity;

import com.landatia.adlibrary.AdView;
import com.flurry.android.FlurryAgent;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class BaseActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		AdView adView = (AdView)findViewById(R.id.adview);
		if(adView != null)
			adView.setThirdPartyAdView(new MobclixMMABannerXLAdView(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Initialize Flurry
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// End Flurry Session
		FlurryAgent.onEndSession(this);
	}
}
