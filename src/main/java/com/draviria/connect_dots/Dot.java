package com.draviria.connect_dots;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A drawn dot that keeps up to four adjacent dot numbers, with -1 for an unused slot.
 */
public class Dot extends ShapeHolder implements IShape {

	private int dot1 = -1; // first adjacent dot
	private int dot2 = -1; // second adjacent dot
	private int dot3 = -1; // third adjacent dot
	private int dot4 = -1; // fourth adjacent dot

	/**
	 * Constructors for the Dot class
	 */

	public Dot() {

	}

	/**
	 * x and y are the centre. The shape is placed by its top-left corner, so x=100 with pHeight=20
	 * gives setX(90).
	 */
	public Dot(float x, float y, float pHeight) {
		super(x, y);

		// Shapes
		ShapeDrawable circle;
		OvalShape circShape = new OvalShape();
		circShape.resize(pHeight, pHeight);
		circle = new ShapeDrawable(circShape);
		setShape(circle);
		setX(x - pHeight / 2);
		setY(y - pHeight / 2);
		Paint circlePaint = circle.getPaint();

		circlePaint = paintWithGradientRadius(circlePaint, pHeight / 2);
		setPaint(circlePaint);
	}

	public Dot(ShapeDrawable circle) {
		super(circle);
	}

	/**
	 * These are built as to understand here which one dot is next to this dot
	 */

	public void setAdjuctDots(int dotNumber)
	{
		// Fills the first free slot. Calls after four slots are full are ignored.
		if (-1 == dot1)
		{
			dot1 = dotNumber;
		}
		else if (-1 == dot2)
		{
			dot2 = dotNumber;
		}
		else if (-1 == dot3)
		{
			dot3 = dotNumber;
		}
		else if (-1 == dot4)
		{
			dot4 = dotNumber;
		}
	}
	
	/**
	 * Valid indices are 0 to 3. Any other index returns dot 1.
	 */
	public int getAdjunctDot(int index)
	{
		int adjDot = -1;
		switch (index + 1){
		case 1: 
			adjDot = dot1;
			break;
		case 2:
			adjDot = dot2;
			break;
		case 3:
			adjDot = dot3;
			break;
		case 4:
			adjDot = dot4;
			break;
		default: 
			adjDot = dot1;
		}
		return adjDot;
	}
	
	/**
	 * Resizes the dot while keeping its centre in place
	 */
	
	public void resizeDot(float oldHeight, float newHeight) {
		float oldX = getX();
		float oldY = getY();

		// Keeps the centre fixed: oldX=90, old height 20 and new height 30 give newX=85, so the
		// centre stays at 100.
		float newX = oldX + oldHeight / 2 - newHeight / 2;
		float newY = oldY + oldHeight / 2 - newHeight / 2;

		// Shapes
		ShapeDrawable circle;
		OvalShape circShape = new OvalShape();
		circShape.resize(newHeight, newHeight);
		circle = new ShapeDrawable(circShape);
		setShape(circle);
		setX(newX);
		setY(newY);
		Paint circlePaint = circle.getPaint();

		circlePaint = paintWithGradientRadius(circlePaint, newHeight / 2);
		setPaint(circlePaint);
	}

	/**
	 * For setting the circular gradient Paint to the painter for drawing the dots
	 */
	
	public Paint paintWithGradientRadius(Paint circlePaint, float radius) {

		// A new random colour on every call, so each resize also recolours the dot. Each channel
		// ranges from 100 to 254.
		int red = (int) (100 + Math.random() * 155); // (100,255)
		int green = (int) (100 + Math.random() * 155); // (100,255)
		int blue = (int) (100 + Math.random() * 155); // (100,255)

		int colorInner = 0xff000000 | (red << 16) | (green << 8) | blue;
		int colorOuter = 0xff000000 | ((red / 4) << 16) | ((green / 4) << 8) | ((blue / 4));

		// The gradient centre sits at (1.5r, r/2) within the shape. Beyond the radius the outer
		// colour is held.
		RadialGradient circleShapeGradient = new RadialGradient(1.5f * radius, radius / 2, radius, colorInner,
				colorOuter, Shader.TileMode.CLAMP);
		circlePaint.setShader(circleShapeGradient);

		return circlePaint;

	}
}
