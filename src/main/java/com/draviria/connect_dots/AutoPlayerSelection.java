/*
 * Chooses which dash the computer plays next, as an index into the dashes list, at four levels of
 * skill. Each node lists four dash indices (top, left, bottom, right), and the number of those
 * dashes already tapped drives every choice. The three higher levels first take any dash that
 * completes a node with three tapped sides. Otherwise they prefer dashes that leave the
 * surrounding nodes with as few tapped sides as possible. The best level also simulates chains of
 * forced completions on a copied tapped-state array to break ties among the worst choices.
 */
package com.draviria.connect_dots;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class AutoPlayerSelection {

	/**
	 * The position in this list is the dash number used by the nodes' side fields and returned by
	 * every selection method.
	 */
	public ArrayList<Dash> dashes = new ArrayList<Dash>();
	/**
	 * The position in this list is the node number stored in a dash's associated-node fields.
	 */
	public ArrayList<Node> nodes = new ArrayList<Node>();

	/**
	 * Auto player selection using randomness dermined by the number of dashes left around nodes
	 */
	
	public AutoPlayerSelection()
	{
		
	}
	
	/**
	 * Keeps the caller's lists by reference, so taps recorded on those Dash objects are seen by
	 * later selection calls without rebuilding anything.
	 */
	public AutoPlayerSelection(ArrayList<Node> pnodes, ArrayList<Dash> pdashes)
	{
		dashes = pdashes;
		nodes = pnodes;
	}
	
	/**
	 * Reads live Dash state and returns 0 to 4, so all four side indices of the node must be valid
	 * positions in dashes.
	 */
	private int getNumberOfDashesAroundNode(int nodeNumber)
	{
		int numberOfDashesAround = 0;
		
		int top = nodes.get(nodeNumber).top;
		int left = nodes.get(nodeNumber).left;
		int bottom = nodes.get(nodeNumber).bottom;
		int right = nodes.get(nodeNumber).right;
		
		if (dashes.get(top).isDashTapped())
			numberOfDashesAround++;
		if (dashes.get(left).isDashTapped())
			numberOfDashesAround++;
		if (dashes.get(bottom).isDashTapped())
			numberOfDashesAround++;
		if (dashes.get(right).isDashTapped())
			numberOfDashesAround++;
		
		return numberOfDashesAround;
	}
	
	/**
	 * Counts a missing node (-1) as 0, so the result is how many tapped sides the worse of the
	 * dash's nodes would have once this dash is drawn; for example, nodes with 1 and 2 tapped
	 * sides give 3.
	 */
	private int maxDashesAroundNodeWithPredictedDashNumber(int dashNumber)
	{
		int nodeNumber = -1;
		int numberOfDashesAroundNode1 = 0;
		int numberOfDashesAroundNode2 = 0;
		
		nodeNumber = dashes.get(dashNumber).getAssociatedNode1();
		if (-1 != nodeNumber)
		{
			numberOfDashesAroundNode1 = getNumberOfDashesAroundNode(nodeNumber);
		}
		nodeNumber = dashes.get(dashNumber).getAssociatedNode2();
		if (-1 != nodeNumber)
		{
			numberOfDashesAroundNode2 = getNumberOfDashesAroundNode(nodeNumber);
		}
		
		return Math.max(numberOfDashesAroundNode1, numberOfDashesAroundNode2) + 1;
	}
	
	/**
	 * Returns -1 when no node has exactly three tapped sides; otherwise it returns the open side
	 * of the first such node in list order.
	 */
	private int getDashNumberToFillObviousNode()
	{
		int numberOfDashesAroundNode = 0;
		int compDashSelection = -1;
		for (int nodeNumber=0; nodeNumber<nodes.size(); nodeNumber++)
		{
			numberOfDashesAroundNode = getNumberOfDashesAroundNode(nodeNumber);
			if ( 3 == numberOfDashesAroundNode)
			{
				if (!dashes.get(nodes.get(nodeNumber).top).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).top;
				else if (!dashes.get(nodes.get(nodeNumber).bottom).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).bottom;
				else if (!dashes.get(nodes.get(nodeNumber).left).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).left;
				else if (!dashes.get(nodes.get(nodeNumber).right).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).right;

				break; //as we have found a dash to select. No need to search further
			}
		}
		return compDashSelection;
	}
	
	/**
	 * Marks the given dash in dashValues, which changes the caller's array. It then recurses on
	 * the open side of the first node that now has three marked sides, and stops when the dash is
	 * -1. Each step marks a dash that was not marked before, so the depth is bounded by the number
	 * of dashes. Trace: the candidate gives node A three sides, A's open dash then gives node B
	 * three sides, and after that no node has three, so the calls return 3.
	 */
	private int predicateNodeComplete(boolean [] dashValues, ArrayList<Node> pnodes, int pCompDashSelection, int probableCount)
	{
		if ( -1 != pCompDashSelection)
		{
			probableCount += 1;
			
			dashValues[pCompDashSelection] = true;
			
			int compDashSelection = -1;
			int numberOfDashesAroundNode = 0;
			for (int nodeNumber=0; nodeNumber<pnodes.size(); nodeNumber++)
			{
				numberOfDashesAroundNode = getNumberOfDashesAroundNode(nodeNumber, dashValues, pnodes);
				if ( 3 == numberOfDashesAroundNode)
				{
					if (!dashValues[pnodes.get(nodeNumber).top] )
						compDashSelection = pnodes.get(nodeNumber).top;
					else if (!dashValues[pnodes.get(nodeNumber).left] )
						compDashSelection = pnodes.get(nodeNumber).left;
					else if (!dashValues[pnodes.get(nodeNumber).right] )
						compDashSelection = pnodes.get(nodeNumber).right;
					else if (!dashValues[pnodes.get(nodeNumber).bottom] )
						compDashSelection = pnodes.get(nodeNumber).bottom;

					break; //as we have found a dash to select. No need to search further
				}
			}
			
			probableCount = predicateNodeComplete(dashValues, pnodes, compDashSelection, probableCount); 
		}
		
		return probableCount;
	}
	
	/**
	 * Same count as the live version, but read from the simulated array.
	 */
	private int getNumberOfDashesAroundNode(int nodeNumber, boolean [] dashValues, ArrayList<Node> pnodes)
	{
		int numberOfDashesAround = 0;
		
		int top = pnodes.get(nodeNumber).top;
		int left = pnodes.get(nodeNumber).left;
		int bottom = pnodes.get(nodeNumber).bottom;
		int right = pnodes.get(nodeNumber).right;
		
		if (dashValues[top])
			numberOfDashesAround++;
		if (dashValues[left])
			numberOfDashesAround++;
		if (dashValues[bottom])
			numberOfDashesAround++;
		if (dashValues[right])
			numberOfDashesAround++;
		
		return numberOfDashesAround;
	}
	
	/**
	 * Puts keys with larger mapped values first. Ties return -1, so it never reports two keys as
	 * equal.
	 */
	class ValueComparator implements Comparator<Integer>{

	    Map<Integer, Integer> base;
	    public ValueComparator(Map<Integer, Integer> base){
	        this.base = base;
	    }

	    public int compare(Integer a, Integer b){
	        if(base.get(a) >= base.get(b)){
	            return -1;
	        }else{
	            return 1;
	        } 
	    }

	}
	
	/**
	 * Draws random indices until an untapped dash appears. On the 151st draw the loop breaks and
	 * returns that draw whatever its state. An empty dashes list makes nextInt throw
	 * IllegalArgumentException.
	 */
	public int sillyComputerSelection(){
	
		Random rand = new Random();
		int compDashSelection = 0;
		int count = 0;
		do
		{
			compDashSelection = rand.nextInt( dashes.size() ) ;
			count += 1;
			if (count > 150)
			{
				break;
			}	
		} while ( dashes.get(compDashSelection).isDashTapped() );
		
		return compDashSelection;
	}	
	
	public int okComputerSelection(){
		
		int compDashSelection = -1;
		Random rand = new Random();

		ArrayList<Integer> nodes_0 = new ArrayList<Integer>();
		ArrayList<Integer> nodes_1 = new ArrayList<Integer>();
		ArrayList<Integer> nodes_2 = new ArrayList<Integer>();
		int numberOfDashesAroundNode = 0;
		
		//To find any obvious node available
		for (int nodeNumber=0; nodeNumber<nodes.size(); nodeNumber++)
		{
			numberOfDashesAroundNode = getNumberOfDashesAroundNode(nodeNumber);
			// The break stops the scan at the first node with three tapped sides, so later nodes
			// are never bucketed; the buckets are not used in that case.
			if ( 3 == numberOfDashesAroundNode)
			{
				if (!dashes.get(nodes.get(nodeNumber).top).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).top;
				else if (!dashes.get(nodes.get(nodeNumber).bottom).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).bottom;
				else if (!dashes.get(nodes.get(nodeNumber).left).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).left;
				else if (!dashes.get(nodes.get(nodeNumber).right).isDashTapped() )
					compDashSelection = nodes.get(nodeNumber).right;

				break; //as we have found a dash to select. No need to search further
			}
			
			//populating nodes based on dash availability
			switch (numberOfDashesAroundNode){
			// A node with four tapped sides matches no case, so a full node is never picked below.
			case 0:
				nodes_0.add(nodeNumber);
				break;
			case 1:
				nodes_1.add(nodeNumber);
				break;
			case 2:
				nodes_2.add(nodeNumber);
				break;
			}
		}
		
		// Picks a random node, looking first among nodes with no tapped sides, then one, then two,
		// so the dash drawn adds a side to a node that has few. Only the chosen node is weighed,
		// not the node on the dash's other side.
		if (-1 == compDashSelection) //no obvious node selectin was found
		{
			int randomNodeNumber = 0;
			if (nodes_0.size() != 0) {// select 1 random node
				int index = rand.nextInt(nodes_0.size());
				randomNodeNumber = nodes_0.get(index);
			} 
			else { // as there is no possible straight node available, go random for least possible 
					// selection in a random node with 1 dash or 2 dash (which we avoided earlier)
				if (nodes_1.size() != 0) {
					int index = rand.nextInt(nodes_1.size());
					randomNodeNumber = nodes_1.get(index);
				} else {
					if (nodes_2.size() != 0) {
						int index = rand.nextInt(nodes_2.size());
						randomNodeNumber = nodes_2.get(index);
					} else {
						// No node has 0 to 2 tapped sides, so index 0 is returned without checking
						// its state.
						return 0; // possibly the end of the game is near
					}
				}
			}
			// The chosen node has at most two tapped sides, so at least two open sides are
			// collected here and one is taken at random.
			ArrayList<Integer> randomDash = new ArrayList<Integer>();
			if (!dashes.get(nodes.get(randomNodeNumber).top).isDashTapped() )
				randomDash.add(nodes.get(randomNodeNumber).top);
			if (!dashes.get(nodes.get(randomNodeNumber).bottom).isDashTapped() )
				randomDash.add(nodes.get(randomNodeNumber).bottom);
			if (!dashes.get(nodes.get(randomNodeNumber).left).isDashTapped() )
				randomDash.add(nodes.get(randomNodeNumber).left);
			if (!dashes.get(nodes.get(randomNodeNumber).right).isDashTapped() )
				randomDash.add(nodes.get(randomNodeNumber).right);
			if (randomDash.size() != 0) { // select 1 random node
				int index = rand.nextInt(randomDash.size());
				compDashSelection = randomDash.get(index);
			}
		}
		
		return compDashSelection;
	}
	
	/**
	 * Places each open dash in a bucket by the tapped count of its worse node plus one: 1 means
	 * neither node has a tapped side, and 3 means a node is left with three sides. It picks at
	 * random from the lowest non-empty bucket. It returns -1 if every bucket is empty.
	 */
	public int goodComputerSelection(){
		
		int compDashSelection = -1;
		int numberOfDashesAroundNode1 = 0;
		Random rand = new Random();
		
		ArrayList<Integer> dashes_1 = new ArrayList<Integer>();
		ArrayList<Integer> dashes_2 = new ArrayList<Integer>();
		ArrayList<Integer> dashes_3 = new ArrayList<Integer>();
		
		compDashSelection = getDashNumberToFillObviousNode();		
		if (-1 == compDashSelection) //no obvious node selection was found
		{
			//make randomly between possible dash selection
			for (int dashNumber=0; dashNumber<dashes.size(); dashNumber++)
			{
				if ( !dashes.get(dashNumber).isDashTapped() )
				{
					int nodeNumber = -1;
					int numberOfDashesAroundNode2 = 0;
					
					nodeNumber = dashes.get(dashNumber).getAssociatedNode1();
					if (-1 != nodeNumber)
					{
						numberOfDashesAroundNode1 = getNumberOfDashesAroundNode(nodeNumber);
					}
					nodeNumber = dashes.get(dashNumber).getAssociatedNode2();
					if (-1 != nodeNumber)
					{
						numberOfDashesAroundNode2 = getNumberOfDashesAroundNode(nodeNumber);
					}
					
					// For example, associated nodes with 0 and 2 tapped sides give 3, so the dash
					// goes to dashes_3; a score of 4 matches no bucket.
					switch ( Math.max(numberOfDashesAroundNode1, numberOfDashesAroundNode2) + 1)
					{
					case 1:
						dashes_1.add(dashNumber);
						break;
					case 2:
						dashes_2.add(dashNumber);
						break;
					case 3:
						dashes_3.add(dashNumber);
						break;
					}
				}
			}
			
			if (dashes_1.size() != 0) { 
				int index = rand.nextInt(dashes_1.size());
				compDashSelection = dashes_1.get(index);
			} 
			else { 
					if (dashes_2.size() != 0) {
						int index = rand.nextInt(dashes_2.size());
						compDashSelection = dashes_2.get(index);
					} else {
						if (dashes_3.size() != 0) {
							int index = rand.nextInt(dashes_3.size());
							compDashSelection = dashes_3.get(index);
						}
					}
			}
		}
		
		return compDashSelection;
	}
	
	/**
	 * Uses the same buckets as goodComputerSelection, but when only dashes scoring 3 remain it
	 * chooses among them with a chain simulation instead of at random.
	 */
	public int betterComputerSelection(){
		
		int compDashSelection = -1;
		Random rand = new Random();
		
		ArrayList<Integer> dashes_1 = new ArrayList<Integer>();
		ArrayList<Integer> dashes_2 = new ArrayList<Integer>();
		ArrayList<Integer> dashes_3 = new ArrayList<Integer>();
		
		compDashSelection = getDashNumberToFillObviousNode();		
		if (-1 == compDashSelection) //no obvious node selection was found
		{
			for (int dashNumber=0; dashNumber<dashes.size(); dashNumber++)
			{
				if ( !dashes.get(dashNumber).isDashTapped() )
				{
										
					switch ( maxDashesAroundNodeWithPredictedDashNumber(dashNumber))
					{
					case 1:
						dashes_1.add(dashNumber);
						break;
					case 2:
						dashes_2.add(dashNumber);
						break;
					case 3:
						dashes_3.add(dashNumber);
						break;
					}
				}
			}
			
			if (dashes_1.size() != 0) { 
				int index = rand.nextInt(dashes_1.size());
				compDashSelection = dashes_1.get(index);
			} 
			else { 
					if (dashes_2.size() != 0) {
						int index = rand.nextInt(dashes_2.size());
						compDashSelection = dashes_2.get(index);
					} else {
						if (dashes_3.size() != 0) {
							compDashSelection = selectWiseAmongDashes_3(dashes_3);
						}
					}
			}
		}
		
		return compDashSelection;
	}

	/**
	 * Scores each candidate by the length of the forced-completion chain it starts and returns the
	 * candidate with the shortest chain. Example: counts 3, 1, 1 for dashes 7, 12, 20 give the map
	 * {3:7, 1:20}, and the result is 20, because a repeated count overwrites the earlier dash.
	 */
	private int selectWiseAmongDashes_3(ArrayList<Integer> dashes_3) {
		
		ArrayList<Integer> makeNode = new ArrayList<Integer>( dashes_3.size() );
		for (int index = 0; index < dashes_3.size(); index++)
		{
			int probableCount = 0;
			// Each candidate needs a fresh copy of the live state, because predicateNodeComplete
			// marks the array it is given.
			boolean [] dashValues = new boolean[ dashes.size() ];

			for ( int i=0; i<dashes.size(); i++)
			{
				dashValues[i] = dashes.get(i).isDashTapped();
			}
			int compDashSelection = dashes_3.get(index);
			// The candidate is never -1, so each stored count is at least 1.
			makeNode.add( predicateNodeComplete(dashValues, nodes, compDashSelection, probableCount) );
		}
		
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (int index = 0; index < dashes_3.size(); index++)
		{
			map.put(makeNode.get(index), dashes_3.get(index));
		}
		// A TreeMap orders its keys in ascending order, so its first key is the smallest chain
		// count.
		Map<Integer, Integer> sorted_map = new TreeMap<Integer, Integer>(map);

		Set<Integer> key = sorted_map.keySet();
		// dashes_3 must not be empty, or next() throws NoSuchElementException;
		// betterComputerSelection checks its size before the call.
		int m = key.iterator().next(); 
		int compDashSelection = sorted_map.get(m);
		
		return compDashSelection;
	}

}
