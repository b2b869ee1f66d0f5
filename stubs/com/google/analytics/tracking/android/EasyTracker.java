/*
 * Stand-in for the analytics library's EasyTracker: a plain replacement for an analytics service,
 * it sends nothing anywhere. One tracker serves the whole application; starting and stopping an
 * activity records nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

	private static EasyTracker instance;
	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	/**
	 * The library's activityStart can send a screen view; this body is empty.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
