/*
 * Stand-in for the analytics library's Tracker: a plain replacement for an analytics service,
 * it sends nothing anywhere. It keeps the fields that are set and the hits that are sent.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	final Map<String, String> fields = new HashMap<String, String>();
	public final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	/** A hit carries the fields set so far, under those it gives itself. */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		sentHits.add(hit);
	}
}
