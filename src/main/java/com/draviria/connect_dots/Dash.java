package com.draviria.connect_dots;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A line between two dots. It belongs to at most two nodes and records who tapped it.
 */
public class Dash extends ShapeHolder implements IShape {

	private int dashTapped = 0; // 0 - empty, 1 - human filled, 2 - computer filled
	private int associatedNode1 = -1; // the first node which is associated with the dash
	private int associatedNode2 = -1; // (associated node - is different from connected nodes)
	private int connectedDot1 = -1; // the first dot this dash connects
	private int connectedDot2 = -1; // the second dot this dash connects

	/**
	 * Constructors for the class Dash - to make default object and specified width and height objects
	 */

	public Dash() {

	}

	/**
	 * An untapped dash is drawn faint at alpha 0.2.
	 */
	public Dash(float x, float y, float width, float height) {
		super(x, y);

		ShapeDrawable dash;
		RectShape dashRect = new RectShape();
		dashRect.resize(width, height);
		dash = new ShapeDrawable(dashRect);
		setShape(dash);

		setX(x);
		setY(y);

		Paint dashRectPaint = dash.getPaint();
		dashRectPaint = paintWithGradientRadius(dashRectPaint);
		setPaint(dashRectPaint);

		setAlpha(0.2f);
		dashTapped = 0;
	}

	/**
	 * To associate colour gradient with the paint of dash
	 */

	private Paint paintWithGradientRadius(Paint dashRectPaint) {
		float width = getWidth();

		int red = (int) (100 + Math.random() * 155); // (100,255)
		int green = (int) (100 + Math.random() * 155); // (100,255)
		int blue = (int) (100 + Math.random() * 155); // (100,255)

		red = 240;
		green = 100;
		blue = 100;

		// Player 1 is drawn green. Player 2 and an untapped dash are drawn red.
		if (dashTapped == 1) { // human player
			red = 100;
			green = 240;
			blue = 100;
		}
		if (dashTapped == 2) { // robot
			red = 240;
			green = 100;
			blue = 100;
		}

		// Packs the colour as opaque ARGB. The outer colour is each channel divided by 4, so
		// 240,100,100 gives 0xFFF06464 inner and 0xFF3C1919 outer.
		int colorInner = 0xff000000 | (red << 16) | (green << 8) | blue;
		int colorOuter = 0xff000000 | ((red / 4) << 16) | ((green / 4) << 8) | (blue / 4);

		RadialGradient dashShapeGradient = new RadialGradient(1.5f * width, width / 2, width, colorInner,
				colorOuter, Shader.TileMode.CLAMP);
		dashRectPaint.setShader(dashShapeGradient);

		return dashRectPaint;
	}

	/**
	 * For nodes, we associate a node with the dash
	 */

	public void setAssociatedNodesWith(int nodeNumber) {
		// The first call sets node 1. Every later call overwrites node 2.
		if (-1 == associatedNode1) {
			associatedNode1 = nodeNumber;
		} else {
			associatedNode2 = nodeNumber;
		}
	}

	/**
	 * Getters for the associated nodes
	 */

	public int getAssociatedNode1() {
		return associatedNode1;
	}

	public int getAssociatedNode2() {
		return associatedNode2;
	}

	/**
	 * Methods to get and set the dot IDs for the connection between two dots
	 */

	public void setConnectedDotsWith(int dotNumber) {
		// Dot 1 takes the first value, even -1. Dot 2 is set once, only to a value different from
		// dot 1 and not -1.
		if (-1 == connectedDot1) {
			connectedDot1 = dotNumber; // make sure the first dot is always set, before we accept the second
		} else {
			// the second dot is only set once, and only if it differs from the first one and is a valid dot
			if (((-1 == connectedDot2) && (connectedDot1 != dotNumber)) && (-1 != dotNumber)) {
				connectedDot2 = dotNumber;
			}
		}
	}

	public int getConnectedDot1() {
		return connectedDot1;
	}

	public int getConnectedDot2() {
		return connectedDot2;
	}

	/**
	 * We say, a dash has been tapped when we know that a human player or the computer played has selected this dash
	 * during his/her turn
	 */

	public boolean isDashTapped() {
		return dashTapped != 0;
	}

	/**
	 * Any nonzero playerNum counts as tapped. Values other than 1 or 2 still dim the dash to 0.2.
	 */
	public void dashTappedByPlayer(int playerNum) {

		dashTapped = playerNum;

		switch (dashTapped) {
		case 0:
			setAlpha(0.2f);
			break;
		case 1:
			setAlpha(0.95f);
			break;
		case 2:
			setAlpha(0.95f);
			break;
		default:
			setAlpha(0.2f);
		}

		Paint dashRectPaint = this.getPaint();
		dashRectPaint = paintWithGradientRadius(dashRectPaint);
		setPaint(dashRectPaint);
	}

	/**
	 * This method will make the dash pop up and get highlighted if the user has touched one end of the dash and is
	 * going to slide to other end to connect the dots
	 */

	public void highlightDash(boolean highlight) {

		// Alpha changes only for untapped dashes, but the paint is rebuilt in every case.
		if (highlight) {
			// If this dash is not already tapped then highlight this dash
			if (!(isDashTapped())) {
				setAlpha(0.6f);
			}
		} else { // Called when player stops touching the dash(es)
			if (!(isDashTapped())) {// If this dash is not filled by a player
				setAlpha(0.2f); // Do not highlight this dash
			}
		}

		Paint dashRectPaint = this.getPaint();
		dashRectPaint = paintWithGradientRadius(dashRectPaint);
		setPaint(dashRectPaint);
	}
}
