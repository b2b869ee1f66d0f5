package com.draviria.connect_dots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Plays as a user plays: choices on the start screen, Play, then fingers on the board. */
class Play {

	/** Clicks the given views on the start screen, then Play, and starts the game it asks for. */
	static GameActivity startGame(int... choices) throws Exception {
		// Frames come at their own pace and move no clock: the victory overlay's balls circle
		// without end, and a clock moved by each frame would never let the looper rest.
		ShadowChoreographer.setPaused(true);
		Activity startScreen = StartApp.launch();
		for (int id : choices)
			startScreen.findViewById(id).performClick();
		startScreen.findViewById(R.id.buttonPlay).performClick();
		Intent intent = shadowOf(startScreen).getNextStartedActivity();
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	static void touch(GamePlay board, int action, float x, float y) {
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
		drag(board, board.dashes.get(dash).getConnectedDot1(), board.dashes.get(dash).getConnectedDot2());
	}

	static int drawnDashes(GamePlay board) {
		int drawn = 0;
		for (Dash dash : board.dashes)
			if (dash.isDashTapped())
				drawn++;
		return drawn;
	}

	static void waitMillis(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
