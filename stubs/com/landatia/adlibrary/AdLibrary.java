/*
 * Stand-in for the ad library's dialog ads: the ad timer calls do nothing, and no ad shows.
 */
package com.landatia.adlibrary;

import android.app.Activity;

public final class AdLibrary {

	public static void dialogAdTimeStart(Activity activity) {
	}

	public static void dialogAdTimeEnd() {
	}
}
