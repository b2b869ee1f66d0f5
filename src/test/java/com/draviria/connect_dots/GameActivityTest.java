package com.draviria.connect_dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game screen's jobs, through GameActivity started by Play and played with MotionEvents. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void computerMakesNoMoveOnceEveryDashIsDrawn() throws Exception {
		GameActivity game = Play.startGame();
		GamePlay board = game.gamePlay;
		Node corner = board.nodes.get(0);
		// Every dash is drawn but the top and left of the corner box, and every other box is taken.
		for (int dash = 0; dash < board.dashes.size(); dash++)
			if (dash != corner.top && dash != corner.left)
				board.dashes.get(dash).dashTappedByPlayer(1);
		for (int node = 1; node < board.nodes.size(); node++)
			board.nodes.get(node).fillNodeForPlayer(1);

		Play.drawDash(board, corner.top);
		assertEquals(2, board.playerTurn);
		Play.waitMillis(1000);
		assertEquals(2, corner.getNodeValue());
		assertNotNull(game.victoryDisplayView);

		Play.waitMillis(3000);
		assertEquals(2, board.playerTurn);
		assertEquals(1, overlays(game));
	}

	private static int overlays(GameActivity game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		int overlays = 0;
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof VictoryDisplay)
				overlays++;
		return overlays;
	}
}
