/*
 * Turns parallel key and value arrays into one parameter map and logs it as a single analytics
 * event; the one-pair overload wraps its arguments as one-element arrays.
 */
package com.landatia.oneoffour;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class Helper {

	/**
	 * Logs one event whose parameters pair keys[i] with values[i].
	 */
	public static void flurryEvent(String event, String[] keys, String[] values) {
		Map<String, String> parameters = new HashMap<String, String>();
		// Keys set the loop's length, so extra values are ignored, too few values throw, and a
		// repeated key keeps its last value.
		for (int i = 0; i < keys.length; i++) {
			parameters.put(keys[i], values[i]);
		}
		FlurryAgent.logEvent(event, parameters);
	}

	public static void flurryEvent(String event, String key, String value) {
		flurryEvent(event, new String[]{key}, new String[]{value});
	}
}
