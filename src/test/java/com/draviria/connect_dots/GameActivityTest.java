/*
 * Each test starts a real game through Play.startGame, which clicks choices on the start screen,
 * presses Play and builds GameActivity from the intent that results. The tests then drive the
 * GamePlay board with synthetic MotionEvents and read the package-private fields of the board,
 * playersView and victoryDisplayView. When a test waits for the computer or the victory overlay,
 * Play.waitMillis moves the main looper's clock forward, so timed moves happen as they would on a
 * device.
 */
package com.draviria.connect_dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game screen's jobs, through GameActivity started by Play and played with MotionEvents. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void boardIsBuiltToTheChosenSize() throws Exception {
		// ButtonSize1 fixes the board at four columns (maxCol 4), while the activity picks the
		// number of rows from the screen height.
		GameActivity game = Play.startGame(R.id.ButtonSize1).get();
		GamePlay board = game.gamePlay;
		int rows = board.maxRow, height = game.getResources().getDisplayMetrics().heightPixels;
		assertEquals(4, board.maxCol);
		// With r rows and 4 columns, dots number 4r, vertical dashes 4(r-1), horizontal dashes 3r
		// and boxes 3(r-1); for r = 6 that is 24 dots, 20 + 18 = 38 dashes and 15 boxes.
		assertEquals(4 * rows, board.dots.size());
		assertEquals(4 * (rows - 1) + 3 * rows, board.dashes.size());
		assertEquals(3 * (rows - 1), board.nodes.size());
		// Rows are fitted to the screen: the last row is on it, one more would not be.
		float lastRow = board.dots.get(rows - 1).getShapeRect().bottom;
		// For example, with a height of 800, a last row at 760 passes only if the row gap plus the
		// bottom margin is more than 40.
		assertTrue(lastRow < height && lastRow + board.spaceBetweenDots + board.marginBottom > height);
		assertEquals(R.drawable.bkg2, shadowOf(board.getBackground()).getCreatedFromResId());
		// Player 2's picture stands at the right edge, a quarter of the width wide.
		assertEquals(game.playersView.getWidth(), game.playersView.dstRect2.right);
		assertEquals(game.playersView.getWidth() / 4, game.playersView.dstRect2.width());
	}

	@Test
	public void draggingFromADotToANeighbourDrawsTheDash() throws Exception {
		// radio1 is the two-player choice, so no computer answers and both drags below come from
		// people.
		GamePlay board = Play.startGame(R.id.radio1).get().gamePlay;
		RectF from = board.dots.get(0).getShapeRect(), to = board.dots.get(1).getShapeRect();
		int dash = board.findDashBetweenDots(0, 1);

		// Dots are numbered column by column, so dot 1 is below dot 0 and dot maxRow is to its
		// right. On finger down, both neighbours grow to 1.4 times the radius.
		Play.touch(board, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
		assertEquals(board.radius * 1.4f, board.dots.get(1).getWidth(), 0.01f);
		assertEquals(board.radius * 1.4f, board.dots.get(board.maxRow).getWidth(), 0.01f);
		// Moving onto the neighbour changes only the dash's alpha; the dash counts as drawn only
		// when the finger lifts.
		Play.touch(board, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
		assertEquals(153, board.dashes.get(dash).getShape().getAlpha());
		Play.touch(board, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
		assertTrue(board.dashes.get(dash).isDashTapped());
		// Lifting shrinks the neighbours back and hands the turn to player 2, because no box was
		// closed.
		assertEquals(board.radius, board.dots.get(1).getWidth(), 0.01f);
		assertEquals(2, board.playerTurn);

		// A dot two rows away is no neighbour, and a drawn dash can't be drawn again.
		Play.drag(board, 0, 2);
		Play.drag(board, 1, 0);
		assertEquals(1, Play.drawnDashes(board));
		assertEquals(2, board.playerTurn);
	}

	@Test
	public void closingASquareClaimsItAndKeepsTheTurn() throws Exception {
		GameActivity game = Play.startGame(R.id.radio1).get();
		GamePlay board = game.gamePlay;
		// Dot maxRow is to the right of dot 0 and dot maxRow + 1 is below that, so the four drags
		// below draw the sides of box 0.
		int right = board.maxRow, bottomRight = board.maxRow + 1;

		// Each plain move passes the turn, and the players' view and the playing sound follow it:
		// first 2 and sound2, then 1 and sound1.
		Play.drag(board, 0, 1);
		assertEquals(2, game.playersView.playerNum);
		assertTrue(game.sound2.isPlaying());
		Play.drag(board, 0, right);
		assertEquals(1, game.playersView.playerNum);
		assertTrue(game.sound1.isPlaying());
		// Player 1 draws the third side and player 2 the fourth, so box 0 goes to player 2 (node
		// value 2), who keeps the turn.
		Play.drag(board, 1, bottomRight);
		Play.drag(board, right, bottomRight);

		assertEquals(2, board.nodes.get(0).getNodeValue());
		assertEquals(2, board.playerTurn);
		assertEquals(1, board.score2);
		assertEquals(0, board.score1);
		assertTrue(game.playersView.playerTurnRepeated);
		assertTrue(game.playersView.bounceAnimator.isRunning());
	}

	@Test
	public void computerMovesASecondAfterTheTurnPassesAtEachLevel() throws Exception {
		// No player choice is clicked, so each game has a computer opponent; its level matches the
		// button's position, from 1 to 3.
		int[] levels = { R.id.button_easy, R.id.button_normal, R.id.button_hard };
		for (int level = 1; level <= 3; level++) {
			GamePlay board = Play.startGame(levels[level - 1]).get().gamePlay;
			assertEquals(level, board.computerDifficultyLevel);
			Play.drag(board, 0, 1);
			// This drag falls in the computer's turn, so the count below stays at 1.
			Play.drag(board, 2, 3);
			assertEquals("touches are ignored in the computer's turn", 1, Play.drawnDashes(board));
			// The computer's dash is still missing after 900 ms and present by 1000 ms. After it,
			// the turn returns to player 1 because two dashes cannot close a box.
			Play.waitMillis(900);
			assertEquals(1, Play.drawnDashes(board));
			Play.waitMillis(100);
			assertEquals(2, Play.drawnDashes(board));
			assertEquals(1, board.playerTurn);
		}
	}

	@Test
	public void computerMakesNoMoveOnceEveryDashIsDrawn() throws Exception {
		// Default start-screen choices give a game against the computer, which is player 2 here.
		GameActivity game = Play.startGame().get();
		GamePlay board = game.gamePlay;
		Node corner = board.nodes.get(0);
		// Every dash is drawn but the top and left of the corner box, and every other box is taken.
		for (int dash = 0; dash < board.dashes.size(); dash++)
			if (dash != corner.top && dash != corner.left)
				board.dashes.get(dash).dashTappedByPlayer(1);
		for (int node = 1; node < board.nodes.size(); node++)
			board.nodes.get(node).fillNodeForPlayer(1);

		// The player's dash gives the corner box its third side. The computer closes it with the
		// last dash left, which ends the game and brings up the victory overlay.
		Play.drawDash(board, corner.top);
		assertEquals(2, board.playerTurn);
		Play.waitMillis(1000);
		assertEquals(2, corner.getNodeValue());
		assertNotNull(game.victoryDisplayView);

		// The computer keeps the turn after closing a box, but with no dash left it makes no move
		// in 3 seconds, and the overlay is added only once.
		Play.waitMillis(3000);
		assertEquals(2, board.playerTurn);
		assertEquals(1, overlays(game));
	}

	/**
	 * Counts the VictoryDisplay views among the direct children of the content frame.
	 */
	private static int overlays(GameActivity game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		int overlays = 0;
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof VictoryDisplay)
				overlays++;
		return overlays;
	}

	@Test
	public void gameEndShowsTheWinnerAndATapClosesIt() throws Exception {
		GameActivity game = Play.startGame(R.id.radio1).get();
		// Two players draw every dash in number order. The short wait lets the posted end-of-game
		// steps run.
		Play.playToTheEnd(game.gamePlay);
		Play.waitMillis(100);

		VictoryDisplay victory = game.victoryDisplayView;
		// At the end the board is dimmed to alpha 0.2, the players' view is hidden and the
		// overlay's balls rotate.
		assertEquals(0.2f, game.gamePlay.getAlpha(), 0.001f);
		assertEquals(View.INVISIBLE, game.playersView.getVisibility());
		assertTrue(victory.balls.get(0).getAnimation() instanceof RotateAnimation);
		int score1 = game.gamePlay.score1, score2 = game.gamePlay.score2;
		assertEquals(game.gamePlay.nodes.size(), score1 + score2);
		String expected = score1 > score2 ? "Player 1 wins!" : score1 < score2 ? "Player 2 wins!" : "It's a tie!";
		assertEquals(expected, victory.messageView.getText().toString());

		// Tapping the overlay finishes the game and starts ScoreActivity with both scores as
		// extras; the -1 defaults make a missing extra fail.
		victory.performClick();
		assertTrue(game.isFinishing());
		Intent scores = shadowOf(game).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), scores.getComponent().getClassName());
		assertEquals(score1, scores.getIntExtra("score_player1", -1));
		assertEquals(score2, scores.getIntExtra("score_player2", -1));
	}

	@Test
	public void victoryMessageAndPictureFollowTheOutcome() throws Exception {
		GameActivity game = Play.startGame().get();
		String[] messages = { "You win!", "You lose!", "Player 1 wins!", "Player 2 wins!", "It's a tie!" };
		// Each row holds score 1, score 2 and a one-player flag. Against the computer the words
		// are "You win!" or "You lose!". jerry4 shows unless player 2 has more, which includes a
		// tie.
		int[][] outcomes = { { 5, 3, 1 }, { 3, 5, 1 }, { 5, 3, 0 }, { 3, 5, 0 }, { 4, 4, 0 } };
		int[] pictures = { R.drawable.jerry4, R.drawable.tom4, R.drawable.jerry4, R.drawable.tom4, R.drawable.jerry4 };
		for (int i = 0; i < outcomes.length; i++) {
			// Called again and again on the same activity, and each call replaces
			// victoryDisplayView.
			game.addVictoryDisplayView(outcomes[i][0], outcomes[i][1], outcomes[i][2] == 1);
			assertEquals(messages[i], game.victoryDisplayView.messageView.getText().toString());
			assertEquals(pictures[i], shadowOf(game.victoryDisplayView.winnerImage).getCreatedFromResId());
		}
	}

	@Test
	public void menuButtonOpensTheMenuAndShareOffersAMessage() throws Exception {
		GameActivity game = Play.startGame().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		// The menu button is the last child added to the content frame, placed a sixth of the
		// width from the right: for a width of 480, x is 400.
		Button menuButton = (Button) content.getChildAt(content.getChildCount() - 1);
		int width = game.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width - width / 6, menuButton.getX(), 1);

		ListView menu = Play.openMenu(game);
		assertEquals("Settings", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
		assertEquals("Share", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());

		// Tapping Share, at position 1, starts a chooser that wraps a text/plain send intent.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("Connect Dots Game.", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I found this exciting game"));
	}
}
