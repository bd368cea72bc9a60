/*
 * Stand-in for the ad library's dialog ads: it only notes when the ad timer starts and clears it
 * at the end; it shows no ad.
 */
package com.landatia.adlibrary;

import android.app.Activity;
import android.os.SystemClock;

public final class AdLibrary {

	private static long dialogAdTimeStart;

	public static void dialogAdTimeStart(Activity activity) {
		dialogAdTimeStart = SystemClock.uptimeMillis();
	}

	public static void dialogAdTimeEnd() {
		dialogAdTimeStart = 0;
	}
}
