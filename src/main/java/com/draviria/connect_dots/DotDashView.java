package com.draviria.connect_dots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Base board view: owns the dots, dashes and nodes, turns finger gestures into dash taps, and
 * leaves the game rules to updateAfterDashTap in a subclass.
 */
public abstract class DotDashView extends View implements View.OnTouchListener {


	//	Node background bitmap
	Bitmap bitmap1,bitmap2;
	// arrays of ishape objects implemented
	public final ArrayList<Dot> dots = new ArrayList<Dot>();
	/**
	 * Shapes are referred to by their index in these lists, and -1 means "none" in every lookup
	 * below.
	 */
	public final ArrayList<Dash> dashes = new ArrayList<Dash>();
	public final ArrayList<Node> nodes = new ArrayList<Node>();


	// finger feedback shapes
	int dashSelected=-1;
	RectF selectedDashRect=null;
	Paint selectedDashRectPaint = new Paint();

	//Text Paint
	Paint textPaint = new Paint();

	// define variables for board setting
	protected int maxRow=8;
	protected int maxCol=6;
	protected float screenWidth=720,screenHeight=1200;
	protected int marginTop=50, marginLeft=50, marginRight=50, marginBottom=50;
	protected int spaceBetweenDots=120;
	protected float radius=20;

	/**
	 * playerTurn is 1 or 2. In single-player mode turn 2 belongs to the computer, so touch input
	 * is ignored while it is 2.
	 */
	protected boolean isSinglePlayer=true;
	protected int playerTurn=1;
	protected int score1=0, score2=0;
	
	//Settings
	private boolean connectDotsMethod=true;
	
	protected float mDensity;

	public DotDashView(Context context) {
		super(context);        // constructor for views
		setOnTouchListener(this);      // register for events
		setKeepScreenOn(true);         // don't sleep mode
		setBackgroundColor(Color.TRANSPARENT);
		setBackgroundResource(R.drawable.bkg2);

		mDensity = getContext().getResources().getDisplayMetrics().density;
		
		mDensity = 2;
		
		selectedDashRectPaint.setColor(Color.GREEN);  // color of selected
		selectedDashRectPaint.setAlpha(60);
		
		textPaint.setColor(Color.RED);  // color of score text
		textPaint.setTextSize(120);
		textPaint.setShadowLayer(radius, 10, 10, Color.BLACK);
		// Set your custom font
		Typeface font = Typeface.createFromAsset(context.getAssets(), "MATURASC.TTF");
		textPaint.setTypeface(font);
		
	}

	public void onPause() {}
	public void onResume() {}



	public void setNumberOfPlayers(int numOfPlayers){
		if (2==numOfPlayers)
			isSinglePlayer = false;
		else
			isSinglePlayer = true;
	}

	public void setMethodOfConnectingDots(boolean methodToConnectDots){
		connectDotsMethod = methodToConnectDots;
	}


	/**
	   * Define the matrix dimension (x,y - rows and columns)
	   * Space between the dots
	   * And margins
	   */
	public void setMatrixMargin(int dotRow, int dotCol, int spaceDot, int marginCorner){
		// Example with spaceDot 150 and marginCorner 60: radius is 150/3 = 50 (integer division),
		// marginTop is 240, scores are drawn at y = 120, and screenWidth is 720.
		maxRow=dotRow;
		maxCol=dotCol;
		//Space between the dots:
		spaceBetweenDots = spaceDot;
		//Margins from the screen: (Center of the matrix in x,y)
		marginLeft=marginCorner;
		marginTop=marginCorner*4;
		marginRight=marginCorner;
		marginBottom=marginCorner;
		radius=spaceDot/3;
		
		screenWidth=marginCorner*12;
		//Score Text size
		textPaint.setTextSize(marginCorner*2);

		//		Node (Squared) bitmap
		bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.jerry4);
		// Node bitmaps are (spaceBetweenDots - radius/2) square, so 150 - 25 = 125 px. They are
		// null until this method runs, so filled nodes need it called first.
		bitmap1 = Bitmap.createScaledBitmap(bitmap1,(int)(spaceBetweenDots-radius/2),(int)(spaceBetweenDots-radius/2),false);
		bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.tom4);
		bitmap2 = Bitmap.createScaledBitmap(bitmap2,(int)(spaceBetweenDots-radius/2),(int)(spaceBetweenDots-radius/2),false);


		// Here we will push the Object's into the dot & dash arrays.
		new GameViewDesign(this);

	}


	// Override this method to set the view's size.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}




	@Override
	protected void onDraw(Canvas canvas) {
		int i;          // loop index
		IShape shapeHolder; // holds current IShape object


		// Dashes are drawn first, then dots over their ends, then nodes, so each later layer
		// covers the earlier ones.
		for (i = 0; i < dashes.size(); i++) {
			shapeHolder = dashes.get(i);      // get the current object
			canvas.save();                   // save current matrix
			canvas.translate(shapeHolder.getX(),     // set new center
					shapeHolder.getY());
			shapeHolder.getShape().draw(canvas); // draw the IShape
			canvas.restore();                  // restore old matrix
		}

		// draw all dots
		for (i = 0; i < dots.size(); i++) {
			shapeHolder = dots.get(i);      // get the current object
			canvas.save();                   // save current matrix
			canvas.translate(shapeHolder.getX(),     // set new center
					shapeHolder.getY());

			shapeHolder.getShape().draw(canvas); // draw the IShape
			canvas.restore();                  // restore old matrix
		}

		// draw all nodes
		for (i = 0; i < nodes.size(); i++) {
			Node shapeHolder1 = nodes.get(i);      // get the current object
			canvas.save();                   // save current matrix
			canvas.translate(shapeHolder1.getX()/mDensity,     // set new center
					shapeHolder1.getY()/mDensity);

			// Node value 0 draws nothing. Values 1 and 2 pick that player's bitmap.
			if (1 == shapeHolder1.getNodeValue())
				canvas.drawBitmap(bitmap1, shapeHolder1.getX() / mDensity, shapeHolder1.getY() / mDensity,shapeHolder1.getPaint());

			if (2 == shapeHolder1.getNodeValue())
				canvas.drawBitmap(bitmap2, shapeHolder1.getX() / mDensity, shapeHolder1.getY() / mDensity,shapeHolder1.getPaint());

			canvas.restore();                  // restore old matrix
		}

		
		/*	The following is drawn over the already existing view -
		 * 			- those are the event feedback and triggers
		 */	
		// draw an oval to assist in dash click detection area
		if (selectedDashRect != null)
			canvas.drawOval(selectedDashRect, selectedDashRectPaint);      

		//Display Score
		canvas.drawText(Integer.toString(score1),marginLeft*4,marginTop/2,textPaint);
		// The second score sits at screenWidth - 5*marginRight, so 720 - 300 = 420 with a margin
		// of 60.
		canvas.drawText(Integer.toString(score2),screenWidth-marginRight*5,marginTop/2,textPaint);
		
	}

	/**
	 * Index of the dot under the finger at ACTION_DOWN, or -1. It is kept through MOVE and UP and
	 * cleared when the finger lifts.
	 */
	private int dotTouchDown=-1;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// connectDotsMethod true means drag from a dot to a neighbouring dot. False means tap a
		// dash directly.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!connectDotsMethod) {
				if (playerTurn==2 && isSinglePlayer){
					break;
				}
				dashSelected = dashSelectedWithPointTouch(event.getX(), event.getY());
				break;
			}
			
			if (playerTurn==2 && isSinglePlayer){
				break;
			}
			dotTouchDown = dotSelectedWithPointTouch(event.getX(), event.getY());
			// Neighbouring dots are enlarged as drop targets while the finger is down.
			if (-1 != dotTouchDown) {
				popUpDotsAroundDot(dotTouchDown);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!connectDotsMethod) {
				if (dashSelected != -1) {
					RectF rTouchUp;          // collision-detection rectangle
					// check if finger is inside object
					rTouchUp = dashes.get(dashSelected).getShapeRect();
					// A tap counts only if the finger lifts inside the same dash it went down on
					// and that dash is not already taken.
					if (rTouchUp.contains(event.getX(), event.getY()) && !dashes.get(dashSelected).isDashTapped()) {
						dashes.get(dashSelected).dashTappedByPlayer(playerTurn);
						updateAfterDashTap();
					}
				}
				// The oval is finger feedback, so it goes when the finger lifts.
				selectedDashRect = null;
			}

			else {
				if (-1 != dotTouchDown) {
					// The enlargement from ACTION_DOWN is undone before anything else, so the
					// neighbours return to radius wherever the finger lifts.
					flatternDotsAroundDot(dotTouchDown);
				}
				if ((playerTurn==2 && isSinglePlayer)) {
				}
				else if (-1 != dotTouchDown) {
					// If no dash joins the two dots, or the lift misses every dot,
					// findDashBetweenDots gives -1 and the gesture does nothing.
					int dotTouchUp = dotSelectedWithPointTouch(event.getX(), event.getY());
					int dashNumber = findDashBetweenDots(dotTouchDown, dotTouchUp);
					if (-1 != dashNumber  && !dashes.get(dashNumber).isDashTapped()){
						dashes.get(dashNumber).dashTappedByPlayer(playerTurn);
						updateAfterDashTap();
					}
				}
				highlightSingleDash(-1);
				dotTouchDown =-1;
			}
			dashSelected = -1;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			if (connectDotsMethod) {
				// player turn validation
				if (!(playerTurn==2 && isSinglePlayer)) {
					int dashNumber = -1;
					if (-1 != dotTouchDown) {
						int dotTouchMove = dotSelectedWithPointTouch(event.getX(), event.getY());
						// Only a dash to one of the four neighbours is highlighted. Any other
						// position passes -1, which clears all highlights.
						if ((dotTouchMove == dots.get(dotTouchDown).getAdjunctDot(0)) || 
								(dotTouchMove == dots.get(dotTouchDown).getAdjunctDot(1)) || 
								(dotTouchMove == dots.get(dotTouchDown).getAdjunctDot(2)) || 
								(dotTouchMove == dots.get(dotTouchDown).getAdjunctDot(3))) {
							// if dots are at each other's adjunct, find the middle dash
							dashNumber = findDashBetweenDots(dotTouchDown, dotTouchMove);
						}
						highlightSingleDash(dashNumber);
					}
				}
			}
			break;
		}

		// Returning true consumes ACTION_DOWN, which is needed to keep receiving MOVE and UP for
		// the same gesture.
		return true;
	}



	/**
	 * At most one dash is highlighted at a time. Passing -1 clears them all.
	 */
	private void highlightSingleDash(int dashNumberToHighlight){
		int maxDashes=dashes.size();
		// highlight selected shape
		for (int dashNumber = 0; dashNumber < maxDashes; dashNumber++) {
			if (dashNumber==dashNumberToHighlight){
				dashes.get(dashNumber).highlightDash(true);
			}
			else
				dashes.get(dashNumber).highlightDash(false);
		}
		invalidate();
	}

	/**
	 * Endpoints are matched in either order. Returns the first matching dash, or -1.
	 */
	int findDashBetweenDots(int dot1,int dot2){
		int connectedDashNumber=-1;
		for(int dashNumber=0;dashNumber<dashes.size();dashNumber++){
			if (  (dot1==dashes.get(dashNumber).getConnectedDot1()&&dot2==dashes.get(dashNumber).getConnectedDot2()) || 
					(dot2==dashes.get(dashNumber).getConnectedDot1()&&dot1==dashes.get(dashNumber).getConnectedDot2())	)
			{

				connectedDashNumber=dashNumber;
				break;
			}
		}
		return connectedDashNumber;
	}

	/**
	 * getAdjunctDot(i) for i 0..3 gives -1 where there is no neighbour, as at the board edge. Dots
	 * grow from radius to 1.4*radius, so 50 becomes 70.
	 */
	void popUpDotsAroundDot(int dotNumber) {
		int popUpDotNumber;
		for (int i=0; i<4; i++) {
			popUpDotNumber = dots.get(dotNumber).getAdjunctDot(i);
			if (-1 != popUpDotNumber) {
				dots.get(popUpDotNumber).resizeDot(radius, radius*1.4f);
			}
		}
		invalidate();
	}
	
	/**
	 * Must pair with popUpDotsAroundDot for the same dot. There is no invalidate here; ACTION_UP
	 * redraws afterwards.
	 */
	void flatternDotsAroundDot(int dotNumber) {
		int popUpDotNumber;
		for (int i=0; i<4; i++) {
			popUpDotNumber = dots.get(dotNumber).getAdjunctDot(i);
			if (-1 != popUpDotNumber) {
				dots.get(popUpDotNumber).resizeDot(radius*1.4f, radius);
			}
		}
	}

	/**
	 * The hit area grows by 2/3 radius on every side (20 px for radius 30). The first dot in list
	 * order wins.
	 */
	int dotSelectedWithPointTouch(float x, float y) {
		int dotSelected = -1;
		for (int dotNumber = 0; dotNumber < dots.size(); dotNumber++) {
			RectF rTouchDown = dots.get(dotNumber).getShapeRect();   // get touch rectangle
			rTouchDown.left = rTouchDown.left-radius*2/3;
			rTouchDown.top = rTouchDown.top-radius*2/3;
			rTouchDown.right = rTouchDown.right+radius*2/3;
			rTouchDown.bottom = rTouchDown.bottom+radius*2/3;
			if (rTouchDown.contains(x, y)) {
				dotSelected = dotNumber;
				break;
			}
		}
		return dotSelected;
	}

	/**
	 * On a miss this returns the current dashSelected unchanged, which ACTION_UP resets to -1.
	 */
	int dashSelectedWithPointTouch(float x, float y) {
		for (int dashNumber = 0; dashNumber < dashes.size(); dashNumber++) {
			RectF rTouchDown = dashes.get(dashNumber).getShapeRect();   // get touch rectangle
			if (rTouchDown.contains(x, y)) {
				dashSelected = dashNumber;
				squareAroundDashSelected(dashNumber);
				break;
			}
		}
		return dashSelected;
	}

	void squareAroundDashSelected(int dashNumber) {
		selectedDashRect = dashes.get(dashNumber).getShapeRect();
		float widthDash = (selectedDashRect.right-selectedDashRect.left);
		float heightDash = (selectedDashRect.bottom-selectedDashRect.top);

		// The thin side is widened by its own size on each side, making the oval three times as
		// wide, for example 10 px becomes 30 px.
		if (heightDash>widthDash) {
			selectedDashRect.left    -= widthDash;
			selectedDashRect.right   += widthDash;
		}
		else{
			selectedDashRect.top     -= heightDash;
			selectedDashRect.bottom  += heightDash;
		}
		invalidate();
	}

	protected abstract void updateAfterDashTap();

}
