/*
 * Helpers the tests share, so that they act as a user would: startGame goes through the start
 * screen to the GameActivity it launches. touch, drag and drawDash send MotionEvents to the
 * GamePlay board, and playToTheEnd plus drawnDashes play a whole game and count the result.
 * waitMillis moves the main looper's clock forward for timed steps such as the computer's move and
 * the victory overlay.
 */
package com.draviria.connect_dots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** Plays as a user plays: choices on the start screen, Play, then fingers on the board. */
class Play {

	/** Clicks the given views on the start screen, then Play, and starts the game it asks for. */
	static ActivityController<GameActivity> startGame(int... choices) throws Exception {
		// Each call launches a fresh start screen, so choices never carry over between games.
		Activity startScreen = StartApp.launch();
		for (int id : choices)
			startScreen.findViewById(id).performClick();
		startScreen.findViewById(R.id.buttonPlay).performClick();
		// The Play intent carries the players, size and level extras, and setup runs the game
		// through create, start and resume.
		Intent intent = shadowOf(startScreen).getNextStartedActivity();
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	/** Taps the menu button at the bottom right; the options menu opens in a window of its own. */
	static ListView openMenu(GameActivity game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		// The menu button is the last child added to the content frame.
		content.getChildAt(content.getChildCount() - 1).performClick();
		// The menu opens as a popup window, the last one the window manager added, and its list is
		// that window's first child.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
		return (ListView) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
	}

	static void pickMenuItem(GameActivity game, int position) {
		ListView menu = openMenu(game);
		menu.performItemClick(menu.getChildAt(position), position, position);
	}

	static void touch(GamePlay board, int action, float x, float y) {
		// Both times are zero and the meta state is empty; dispatchTouchEvent sends the event to
		// the board's own touch handling.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger down on one dot's centre, moved to another's and lifted there. */
	static void drag(GamePlay board, int fromDot, int toDot) {
		RectF from = board.dots.get(fromDot).getShapeRect(), to = board.dots.get(toDot).getShapeRect();
		touch(board, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
		touch(board, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
		touch(board, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
	}

	static void drawDash(GamePlay board, int dash) {
		// A dash is drawn by dragging between the two dots it joins.
		drag(board, board.dashes.get(dash).getConnectedDot1(), board.dashes.get(dash).getConnectedDot2());
	}

	/** Two players: draws every dash left, in the order of their numbers. */
	static void playToTheEnd(GamePlay board) {
		// The turn alternates unless a move closes a box, and a dash already drawn by an earlier
		// close is skipped.
		for (int dash = 0; dash < board.dashes.size(); dash++)
			if (!board.dashes.get(dash).isDashTapped())
				drawDash(board, dash);
	}

	static int drawnDashes(GamePlay board) {
		int drawn = 0;
		for (Dash dash : board.dashes)
			if (dash.isDashTapped())
				drawn++;
		return drawn;
	}

	/**
	 * Runs the main looper until the clock has moved on by millis. Each frame moves the clock, and
	 * the victory overlay's balls circle without end, so the looper is never idle once it shows:
	 * tasks run one at a time, and past the end only for a few frames more, which let a message
	 * held behind a layout pass through.
	 */
	static void waitMillis(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// end is an uptime in milliseconds, the same clock that the looper schedules its tasks on.
		long end = SystemClock.uptimeMillis() + millis;
		// While tasks are waiting, the loop may run 50 ms past end; once the looper is idle, it
		// stops at end.
		while (!looper.isIdle() ? SystemClock.uptimeMillis() < end + 50 : SystemClock.uptimeMillis() < end) {
			// This is the uptime of the next queued task, or zero when none is queued, hence the
			// next > 0 test below. For example, with end 1000 ms away and a task due in 300, the
			// clock jumps 300 and that task runs next.
			long next = looper.getNextScheduledTaskTime().toMillis();
			if (looper.isIdle())
				ShadowSystemClock.advanceBy(Duration.ofMillis((next > 0 && next < end ? next : end) - SystemClock.uptimeMillis()));
			else
				looper.runOneTask();
		}
	}
}
