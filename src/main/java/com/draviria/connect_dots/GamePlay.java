package com.draviria.connect_dots;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

/**
 * Applies the rules after each tap: claims completed squares, switches turns, schedules the
 * computer's move and ends the game.
 */
public class GamePlay extends DotDashView {

	/*
	 * Complete node - node which has all surrounding dashes tapped.
	 * 
	 * Note: nodes and dashes arrays are fields originating in the DotDashView class.
	 */
	AutoPlayerSelection pl = new AutoPlayerSelection(nodes, dashes);

	/**
	 * Levels 1, 2, 3 and 6 select a strategy. Any other value leaves the selection at dash 0.
	 */
	int computerDifficultyLevel = 2;	// play vs computer

	public GamePlay(Context context) {
		super(context);
	}


	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, 
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus,direction,previouslyFocusedRect);
		if (gainFocus == false) {
			setFadingEdgeLength(1);
		}
	}


	// check completion by players
	boolean areAllDashesTapped() {
		for (int dashNumber=0; dashNumber<dashes.size(); dashNumber++) {
			if (!dashes.get(dashNumber).isDashTapped()) {
				return false;   // found a dash which is not tapped!!
			}
		}
		return true;  // all dashes are taped
	}

	//	Score counter
	private void scoreCount() {
		//		count number of nodes for each player
		int scorePlayer1 = 0;
		int scorePlayer2 = 0;
		for (int nodeNumber=0; nodeNumber<nodes.size(); nodeNumber++) {
			if (1 == nodes.get(nodeNumber).getNodeValue()) {
				scorePlayer1++;
			}
			if (2 == nodes.get(nodeNumber).getNodeValue()) {
				scorePlayer2++;
			}
		}
		score1 = scorePlayer1;
		score2 = scorePlayer2;
	}




	//used by isNewNode_FillCompleteNodes()
	private int getNumberOfDashesAroundNode(int nodeNumber) {
		int count = 0;
		// A node stores the dash indices of its four sides.
		int top = nodes.get(nodeNumber).top;
		int left = nodes.get(nodeNumber).left;
		int bottom = nodes.get(nodeNumber).bottom;
		int right = nodes.get(nodeNumber).right;

		//finding if the dash is checked. then there are surrounding dashes.
		if (dashes.get(top).isDashTapped())
			count++;
		if (dashes.get(left).isDashTapped())
			count++;
		if (dashes.get(bottom).isDashTapped())
			count++;
		if (dashes.get(right).isDashTapped())
			count++;

		return count;
	}

	/**
	 * Every node completed by this tap goes to the current player, since one dash can close two
	 * squares.
	 */
	private boolean isNewNode_FillCompleteNodes() {
		boolean isNewNode = false;
		for (int nodeNumber=0; nodeNumber<nodes.size(); nodeNumber++) {
			if (0==nodes.get(nodeNumber).getNodeValue() ) {
				if (4 ==getNumberOfDashesAroundNode(nodeNumber)){			//If there's a complete Square. - 4 dashes around.
					// complete square found at --> nodeNumber
					nodes.get(nodeNumber).fillNodeForPlayer(playerTurn);
					isNewNode = true;
				}
			}
		}
		return isNewNode;
	}

	private void changePlayerTurn(boolean squared) {
		// A player who completed a square keeps the turn. The activity is notified either way, so
		// a sound plays after every move.
		if (!squared) {
			if (1 == playerTurn) {
				playerTurn = 2;
			} else if (2 == playerTurn) {
				playerTurn = 1;
			}
		}
		if (playerTurn == 2) {
			((GameActivity)getContext()).changePlayer(2);
		} else {
			((GameActivity)getContext()).changePlayer(1);
		}
	}

	@Override
	protected void updateAfterDashTap() {
		//Are nodes created or completed?
		boolean squared = isNewNode_FillCompleteNodes();
		//here playerturn change only if a square was not created
		changePlayerTurn(squared);
		scoreCount();
		
		// The computer moves after 1000 ms. Its move also ends in updateAfterDashTap, so
		// completing a square chains another computer move, until every dash is drawn.
		if (isSinglePlayer && 2==playerTurn && !areAllDashesTapped()) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					computerSelectDash();
				}
			}, 1000);
		}
		// The game ends once every dash is tapped.
		if (areAllDashesTapped()) {
			((GameActivity)getContext()).addVictoryDisplayView(score1,score2,isSinglePlayer);
		}
	}

	void computerSelectDash(){
		int compDashSelection = 0;
		switch (computerDifficultyLevel) {
		case 1:
			compDashSelection = pl.okComputerSelection();
			break;
		case 2:
			compDashSelection = pl.goodComputerSelection(); 
			break;
		case 3:
			compDashSelection = pl.betterComputerSelection();
			break;
		case 6:
			compDashSelection = pl.sillyComputerSelection();
			break;
		}
		dashSelected = compDashSelection;
		
		try {
			squareAroundDashSelected(dashSelected);
			dashes.get(dashSelected).dashTappedByPlayer(2);
		}catch (Exception e) {}
		updateAfterDashTap();
	}
	
	
	
	public void setLevelOfDifficulty(int difficultLevel){
		this.computerDifficultyLevel = difficultLevel;
	}

}
