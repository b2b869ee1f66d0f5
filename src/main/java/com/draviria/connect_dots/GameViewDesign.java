/*
 * Builds the board model for DotDashView by filling its dots, dashes and nodes lists for a grid of
 * maxCol by maxRow dots, then linking those lists by index. Dots are numbered column by column
 * (index = col * maxRow + row), dashes in the order the placement loop adds them, and nodes as the
 * boxes between four dots. Later passes compute each node's four bordering dash numbers, register
 * each node on those dashes, and register each dot's neighbours and the dashes joining them. All
 * the index arithmetic depends on the insertion order of the first loop.
 */
package com.draviria.connect_dots;

class GameViewDesign {

	private final DotDashView dotDashView;

	public GameViewDesign(DotDashView dotDashView) {

		this.dotDashView = dotDashView;
		// Runs once from the constructor, so DotDashView's sizes and margins must already be set
		// and its lists empty; a second run would append duplicates and shift every index.
		displayDotDashMatrixView();
	}

	/**
	 * Gives the horizontal dash of a dot outside the last column. Every earlier dot added two
	 * dashes, except the last-row dot of each earlier column, which added one. Example with 3 x 3
	 * dots: dot 4 in column 1 gives 8 - 1 = 7.
	 */
	private int horizontalDashNumberWithDot(int dotNumber) {
		int dotColumnNumber = dotNumber / dotDashView.maxRow;

		int dashNumber = (2 * dotNumber) - dotColumnNumber;
		return dashNumber;
	}

	private int verticalDashNumberWithDot(int dotNumber) {
		int dotColumnNumber = dotNumber / dotDashView.maxRow;
		int dotRowNumber = dotNumber % dotDashView.maxRow;
		int dashNumber;
		// Outside the last column, the vertical dash directly follows the dot's horizontal one. In
		// the last column each dot adds only a vertical dash, so earlier rows there count once.
		// Example with 3 x 3 dots: dot 4 gives 8, and dot 7 gives 14 - 2 - 1 = 11, the final dash.
		if (dotColumnNumber != (dotDashView.maxCol - 1)) {
			dashNumber = (2 * dotNumber) - dotColumnNumber + 1;
		} else { // Last column
			dashNumber = (2 * dotNumber) - dotColumnNumber - dotRowNumber;
		}
		return dashNumber;
	}

	private void setDashNumbersAroundNode(int nodeNumber) {

		int maxNodePerColomun = dotDashView.maxRow - 1;

		// Get the column number
		int nodeColumn = nodeNumber / maxNodePerColomun;
		// Each node column has one fewer node than a dot column has dots, so adding the column
		// number turns a node index into its top-left dot. Example with 3 x 3 dots: node 3 is in
		// column 1 and maps to dot 4, giving top 7, left 8, bottom 9 (from dot 5) and right 11
		// (from dot 7).
		int dotNumber = nodeNumber + 1 * nodeColumn;

		dotDashView.nodes.get(nodeNumber).top = horizontalDashNumberWithDot(dotNumber);
		dotDashView.nodes.get(nodeNumber).left= verticalDashNumberWithDot(dotNumber);
		dotDashView.nodes.get(nodeNumber).bottom = horizontalDashNumberWithDot(dotNumber + 1);
		dotDashView.nodes.get(nodeNumber).right = verticalDashNumberWithDot(dotDashView.maxRow + dotNumber);
	}

	private void setAdjunctDotsForDot(int dotNumber) {
		int dashNumber;
		// dotNumber >= maxRow means there is a dot in the previous column at index dotNumber -
		// maxRow, joined by that dot's horizontal dash.
		if (dotNumber >= dotDashView.maxRow) {  // Check for top dot
			dotDashView.dots.get(dotNumber).setAdjuctDots(dotNumber - dotDashView.maxRow); // Top dot
			dashNumber = horizontalDashNumberWithDot(dotNumber - dotDashView.maxRow);
			dotDashView.dashes.get(dashNumber).setConnectedDotsWith(dotNumber);
		}
		if (dotNumber%dotDashView.maxRow != 0) { // Check for left dot.
			dotDashView.dots.get(dotNumber).setAdjuctDots(dotNumber - 1); // Left dot
			dashNumber = verticalDashNumberWithDot(dotNumber - 1);
			dotDashView.dashes.get(dashNumber).setConnectedDotsWith(dotNumber);
		}
		if (dotDashView.maxRow - 1 != dotNumber%dotDashView.maxRow) { // Check for right dot.
			dotDashView.dots.get(dotNumber).setAdjuctDots(dotNumber + 1); // Right dot
			dashNumber = verticalDashNumberWithDot(dotNumber);
			dotDashView.dashes.get(dashNumber).setConnectedDotsWith(dotNumber);
		}
		// The bound maxCol*maxRow - maxRow - 1 is the last index outside the final column. Each
		// dash is reached from both of its end dots, so it gets setConnectedDotsWith twice.
		if (((dotDashView.maxCol*dotDashView.maxRow)-dotDashView.maxRow-1) >= dotNumber) {     // Check for bottom dot.
			dotDashView.dots.get(dotNumber).setAdjuctDots(dotDashView.maxRow + dotNumber); // Bottom dot
			dashNumber = horizontalDashNumberWithDot(dotNumber);
			dotDashView.dashes.get(dashNumber).setConnectedDotsWith(dotNumber);
		}
	}

	protected void displayDotDashMatrixView() {
		float x_position;
		float y_position;

		for (int col = 0; col < dotDashView.maxCol; col++) {
			for (int row = 0; row < dotDashView.maxRow; row++) {

				x_position = (col * dotDashView.spaceBetweenDots) + (dotDashView.marginLeft);
				y_position = (row * dotDashView.spaceBetweenDots) + (dotDashView.marginTop);

				Dot dot = new Dot(x_position, y_position, dotDashView.radius);
				dotDashView.dots.add(dot);
				if (dotDashView.maxCol - 1 != col && dotDashView.maxRow - 1 != row) {
					// Nodes are made only for dots outside the last row and column; each is offset
					// by a quarter of the radius and sized one grid gap square.
					Node node = new Node(x_position + (dotDashView.radius / 4.0f), y_position + (dotDashView.radius / 4.0f),
							dotDashView.spaceBetweenDots, dotDashView.spaceBetweenDots);
					dotDashView.nodes.add(node);
				}
				if (dotDashView.maxCol - 1 != col) {
					// The horizontal dash spans one gap to the next column and is centred
					// vertically on the dot by shifting up half the radius.
					Dash dash = new Dash(x_position, y_position - (dotDashView.radius/2.0f),
							dotDashView.spaceBetweenDots, dotDashView.radius);
					dotDashView.dashes.add(dash);
				}
				if (dotDashView.maxRow - 1 != row) {
					Dash dash = new Dash(x_position - (dotDashView.radius/2.0f), y_position, dotDashView.radius, 
							dotDashView.spaceBetweenDots);
					dotDashView.dashes.add(dash);
				}
			}
		}
		
		/*
		 * Find the numbers of the four dashes (top, left, bottom, right) around each node.
		 */

		for (int nodeNumber = 0; nodeNumber < dotDashView.nodes.size(); nodeNumber++) {
			setDashNumbersAroundNode(nodeNumber);
		}

		/*
		 * Next associate all dashes with the nodes they border.
		 */
		
		for( int nodeNumber = 0;  nodeNumber < dotDashView.nodes.size(); nodeNumber++) {
			// Interior dashes border two nodes and get two calls; edge dashes get one.
			int dashNumber = dotDashView.nodes.get(nodeNumber).top;
			dotDashView.dashes.get(dashNumber).setAssociatedNodesWith(nodeNumber);
			dashNumber = dotDashView.nodes.get(nodeNumber).bottom;
			dotDashView.dashes.get(dashNumber).setAssociatedNodesWith(nodeNumber);
			dashNumber = dotDashView.nodes.get(nodeNumber).left;
			dotDashView.dashes.get(dashNumber).setAssociatedNodesWith(nodeNumber);
			dashNumber = dotDashView.nodes.get(nodeNumber).right;
			dotDashView.dashes.get(dashNumber).setAssociatedNodesWith(nodeNumber);
		}
		
		/*
		 * Next, associate the dashes to its adjunct dots.
		 */
		
		for(int dotNumber = 0; dotNumber<dotDashView.dots.size(); dotNumber++){
			setAdjunctDotsForDot(dotNumber);
		}

	}

}
