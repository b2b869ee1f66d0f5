/*
 * Each test starts a real game, then empties its dots, dashes and nodes and rebuilds them as a 3
 * by 3 grid with setMatrixMargin. An AutoPlayerSelection built over those same lists answers for
 * the computer. Dashes are marked drawn straight through Dash, so turns and scores change only
 * when a move goes through the board with Play.drawDash.
 */
package com.draviria.connect_dots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the game screen rests on, on a 3 by 3 grid of dots: the numbering of dashes and
 * nodes, and each level's choice on a set position. Boxes: node 0 top left, 1 bottom left,
 * 2 top right, 3 bottom right; node 0 has dashes 0 (top), 1 (left), 2 (bottom), 6 (right).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	GamePlay board;
	AutoPlayerSelection computer;

	@Before
	public void grid() throws Exception {
		// radio1 gives two players, so no computer moves on its own while a test runs.
		board = Play.startGame(R.id.radio1).get().gamePlay;
		board.dots.clear();
		board.dashes.clear();
		board.nodes.clear();
		board.setMatrixMargin(3, 3, 90, 30);
		// Built after the rebuild so that it sees the 3 by 3 lists and not the ones from the
		// game's start.
		computer = new AutoPlayerSelection(board.nodes, board.dashes);
	}

	/**
	 * Marks the dashes for player 1 without passing the turn or claiming any box.
	 */
	private void draw(int... dashes) {
		for (int dash : dashes)
			board.dashes.get(dash).dashTappedByPlayer(1);
	}

	@Test
	public void dashesAndNodesAreNumberedColumnByColumn() {
		// Three columns of two vertical dashes plus two columns of three horizontal dashes make
		// 12.
		assertEquals(9, board.dots.size());
		assertEquals(12, board.dashes.size());
		assertEquals(4, board.nodes.size());
		Node node2 = board.nodes.get(2);
		assertArrayEquals(new int[] { 5, 6, 7, 10 }, new int[] { node2.top, node2.left, node2.bottom, node2.right });
		Node node3 = board.nodes.get(3);
		assertArrayEquals(new int[] { 7, 8, 9, 11 }, new int[] { node3.top, node3.left, node3.bottom, node3.right });
		// The lookup accepts the dots in either order and gives -1 for dots that are not
		// neighbours, such as diagonal dots 0 and 4.
		assertEquals(7, board.findDashBetweenDots(4, 7));
		assertEquals(11, board.findDashBetweenDots(8, 7));
		assertEquals(-1, board.findDashBetweenDots(0, 4));
		// Inner dash 6 borders boxes 0 and 2; border dash 9 only box 3.
		assertEquals(0, board.dashes.get(6).getAssociatedNode1());
		assertEquals(2, board.dashes.get(6).getAssociatedNode2());
		assertEquals(-1, board.dashes.get(9).getAssociatedNode2());
		int[] neighbours = new int[4];
		for (int i = 0; i < 4; i++)
			neighbours[i] = board.dots.get(4).getAdjunctDot(i);
		Arrays.sort(neighbours);
		assertArrayEquals(new int[] { 1, 3, 5, 7 }, neighbours);
	}

	@Test
	public void oneDashClosingTwoBoxesClaimsBoth() {
		// Box 0 is left without dash 2, its bottom, and box 1 without its shared top. Dash 2
		// closes both, so player 1 scores 2 and keeps the turn.
		draw(0, 1, 3, 4, 6, 8);
		Play.drawDash(board, 2);
		assertEquals(1, board.nodes.get(0).getNodeValue());
		assertEquals(1, board.nodes.get(1).getNodeValue());
		assertEquals(2, board.score1);
		assertEquals(1, board.playerTurn);
	}

	@Test
	public void everyLevelClosesAnOpenBox() {
		// Box 0 has three sides, so every level takes dash 6, the fourth.
		draw(0, 1, 2);
		assertEquals(6, computer.okComputerSelection());
		assertEquals(6, computer.goodComputerSelection());
		assertEquals(6, computer.betterComputerSelection());
	}

	@Test
	public void normalAndHardHandNoThirdSideWhileAnotherMoveExists() {
		// Boxes 0 and 2 have two sides; dashes 2, 6 and 10 would give one its third.
		draw(0, 1, 3, 5, 7);
		List<Integer> safe = Arrays.asList(4, 8, 9, 11);
		// Asked twenty times, so that a choice that varies between calls is checked on each of
		// them.
		for (int i = 0; i < 20; i++) {
			assertTrue(safe.contains(computer.goodComputerSelection()));
			assertTrue(safe.contains(computer.betterComputerSelection()));
		}
	}

	@Test
	public void hardGivesAwayTheShortestChain() {
		// Every box has two sides: box 3 alone is one chain, boxes 0, 1 and 2 another.
		draw(0, 1, 3, 5, 7, 8);
		for (int i = 0; i < 20; i++)
			assertTrue(Arrays.asList(9, 11).contains(computer.betterComputerSelection()));
	}
}
