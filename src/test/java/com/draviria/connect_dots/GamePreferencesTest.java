/*
 * Each test starts a two-player game, opens Settings from its menu and flips one preference there
 * before playing a move. The game is paused before the settings screen is built and resumed after
 * the tap, so it reads the changed value in onResume, as it would when the user comes back.
 */
package com.draviria.connect_dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen, opened from a running game's menu; the game reads it when it resumes. */
@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

	/** Opens Settings from the game's menu and taps the given row, then returns to the game. */
	private static void toggleSetting(ActivityController<GameActivity> game, int row) {
		Play.pickMenuItem(game.get(), 0);
		Intent settings = shadowOf(game.get()).getNextStartedActivity();
		// The settings intent names an action, not a class, so the package manager resolves it to
		// check that it lands on GamePreferences.
		assertEquals(GamePreferences.class.getName(),
				game.get().getPackageManager().resolveActivity(settings, 0).activityInfo.name);
		game.pause();
		GamePreferences screen = Robolectric.buildActivity(GamePreferences.class, settings).setup().get();
		ListView list = screen.getListView();
		// getView builds the row's view for the click. Row 0 is the sound switch and row 1 is the
		// dragging switch.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		game.resume();
	}

	@Test
	public void soundTurnedOffPlaysNoSound() throws Exception {
		ActivityController<GameActivity> game = Play.startGame(R.id.radio1);
		toggleSetting(game, 0);
		// With sound off the move still counts and passes the turn, but sound2 does not play.
		Play.drag(game.get().gamePlay, 0, 1);
		assertEquals(2, game.get().gamePlay.playerTurn);
		assertFalse(game.get().sound2.isPlaying());
	}

	@Test
	public void draggingTurnedOffATapDrawsTheDash() throws Exception {
		ActivityController<GameActivity> game = Play.startGame(R.id.radio1);
		toggleSetting(game, 1);
		GamePlay board = game.get().gamePlay;
		RectF dash = board.dashes.get(1).getShapeRect();
		// With dragging off, a down and up on the dash's own centre, not on the dots, draws it.
		Play.touch(board, MotionEvent.ACTION_DOWN, dash.centerX(), dash.centerY());
		Play.touch(board, MotionEvent.ACTION_UP, dash.centerX(), dash.centerY());
		assertTrue(board.dashes.get(1).isDashTapped());
		assertEquals(2, board.playerTurn);
	}
}
