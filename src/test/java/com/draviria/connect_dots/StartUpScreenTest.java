/*
 * Each test launches the start screen as the launcher through StartApp.launch and works it by
 * clicking views, checking the dialogs, styling and the intent that Play produces. Clicks on the
 * player, size and level buttons change only the start screen's own state until Play packs them
 * into the GameActivity intent. Analytics hits are read back from the Tracker stub's sentHits
 * list.
 */
package com.draviria.connect_dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/** The start screen's jobs, through GameStartUpScreen started as the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartUpScreenTest {

	@Test
	public void whatsNewShowsOnFirstLaunchOnly() throws Exception {
		StartApp.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("What's New in v1.0 ?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling lets the dismissal finish before isShowing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		StartApp.launch();
		// The second launch shows no new dialog, so the latest dialog is still the first one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void twoPlayersHideTheDifficultyAndOnePlayerShowsIt() throws Exception {
		Activity activity = StartApp.launch();
		Button easy = activity.findViewById(R.id.button_easy);

		// radio1 (two players) hides the difficulty buttons with an animation and makes them
		// unclickable; radio0 (one player) brings them back.
		activity.findViewById(R.id.radio1).performClick();
		assertEquals(View.INVISIBLE, easy.getVisibility());
		assertFalse(easy.isClickable());
		assertNotNull(easy.getAnimation());

		activity.findViewById(R.id.radio0).performClick();
		assertEquals(View.VISIBLE, easy.getVisibility());
		assertTrue(easy.isClickable());
	}

	@Test
	public void chosenDifficultyIsBoldWideAndGreen() throws Exception {
		Activity activity = StartApp.launch();
		Button hard = activity.findViewById(R.id.button_hard);
		Button normal = activity.findViewById(R.id.button_normal);
		// With nothing clicked, normal is the chosen level.
		assertEquals(Color.GREEN, normal.getCurrentTextColor());

		hard.performClick();
		assertEquals(Color.GREEN, hard.getCurrentTextColor());
		assertEquals(1.7f, hard.getTextScaleX(), 0.01f);
		// Only the bold bit is compared, whatever other style the typeface carries.
		assertEquals(Typeface.BOLD, hard.getTypeface().getStyle() & Typeface.BOLD);
		assertEquals(Color.GRAY, normal.getCurrentTextColor());
		assertEquals(1f, normal.getTextScaleX(), 0.01f);
	}

	@Test
	public void chosenSizeShowsItsSelectedImage() throws Exception {
		Activity activity = StartApp.launch();
		// Choosing one size switches the other sizes to their unselected images.
		activity.findViewById(R.id.ButtonSize1).performClick();
		assertEquals(R.drawable.size_1_selected, backgroundOf(activity, R.id.ButtonSize1));
		assertEquals(R.drawable.size_2_unselected, backgroundOf(activity, R.id.ButtonSIze2));
		assertEquals(R.drawable.size_3_unselected, backgroundOf(activity, R.id.ButtonSize3));
	}

	private static int backgroundOf(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void howToPlayShowsTheRunningDemo() throws Exception {
		Activity activity = StartApp.launch();
		activity.findViewById(R.id.buttonHowToPlay).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("HOW TO PLAY", shadowOf(dialog).getTitle().toString());
		DemoView demo = (DemoView) shadowOf(dialog).getView();
		// The window manager gives the shown dialog's window the focus.
		dialog.getWindow().getDecorView().dispatchWindowFocusChanged(true);
		assertTrue(((AnimationDrawable) demo.getBackground()).isRunning());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void playStartsTheGameWithTheChoices() throws Exception {
		GameStartUpScreen activity = (GameStartUpScreen) StartApp.launch();
		// The screen name set on the tracker rides along on every later hit, this appview among
		// them.
		assertEquals("Game Start Up Screen", lastHit(activity).get("&cd"));

		activity.findViewById(R.id.radio1).performClick();
		activity.findViewById(R.id.ButtonSize4).performClick();
		activity.findViewById(R.id.buttonPlay).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		// No level was clicked, so the default of 2 is sent.
		assertEquals(2, started.getIntExtra("number_of_players", 0));
		assertEquals(4, started.getIntExtra("size_of_matrix", 0));
		assertEquals(2, started.getIntExtra("level_of_difficulty", 0));
		assertTrue(activity.playSound.isPlaying());
		// The Play event has the label play_button and the value 2.
		assertEquals("play_button", lastHit(activity).get("&el"));
		assertEquals("2", lastHit(activity).get("&ev"));
	}

	private static Map<String, String> lastHit(Activity activity) {
		// getInstance returns one tracker for the whole application, so its hits from this test's
		// activities are all in one list.
		List<Map<String, String>> hits = EasyTracker.getInstance(activity).sentHits;
		return hits.get(hits.size() - 1);
	}
}
