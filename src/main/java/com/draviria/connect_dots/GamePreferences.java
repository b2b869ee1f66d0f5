/*
 * Builds the settings list from R.xml.preference_game, and each preference stores its own value
 * when it is changed. The deprecation warning is suppressed because addPreferencesFromResource is
 * the deprecated, activity-level way of doing this.
 */
package com.draviria.connect_dots;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, opened by the action "GamePreferences": sound on/off and connecting dots by
 * dragging on/off. GameActivity reads both from the default shared preferences when it resumes.
 */
public class GamePreferences extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_game);
	}
}
