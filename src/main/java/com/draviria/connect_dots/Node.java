/*
 * Represents one box between four dots. It holds a rectangle drawable filled with a random
 * two-tone radial gradient, the numbers of its four bordering dashes set by GameViewDesign, and a
 * player number that stays 0 until fillNodeForPlayer stores one.
 */
package com.draviria.connect_dots;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class Node extends ShapeHolder implements IShape{

	int radius = 100 + 20;
	float mDensity = 1;
	int dotRadius = 40;
	float height = radius;
	float width = radius;
	int top;
	int bottom;
	int left;
	int right;
	int nodeValue = 0;

	public Node() {}

	public Node(float x, float y, float width, float height) {
		super(x, y);

		RectShape rect = new RectShape();
		rect.resize(width, height);

		ShapeDrawable drawable = new ShapeDrawable(rect);
		setShape(drawable);
		setX(x);
		setY(y);

		Paint paint = drawable.getPaint();
		// The gradient is sized from the radius field, 120, halved to 60, not from the rectangle's
		// dimensions.
		setPaint(paintWithGradientRadius(paint, radius / 2));
		setAlpha(0.8f);
		nodeValue = 0;
	}

	/**
	 * Each colour channel falls in the range 100 to 254; colour B quarters each channel (200
	 * becomes 50, for example), which gives the gradient a darker edge.
	 */
	public Paint paintWithGradientRadius(Paint paint, float radius) {
		// Create a gradient
		// Color A
		int R = (int) (100.0 + Math.random() * (255.0 - 100.0));
		int G = (int) (100.0 + Math.random() * (255.0 - 100.0));
		int B = (int) (100.0 + Math.random() * (255.0 - 100.0));
		int colorA = 0xff000000 | (R << 16) | (G << 8) | B;

		R = R / 4;
		G = G / 4;
		B = B / 4;
		// Color B
		int colorB = 0xff000000 | (R << 16) | (G << 8) | B;

		RadialGradient gradient = new RadialGradient(radius * 1.5f, radius / 2, radius,
				colorA, colorB, Shader.TileMode.CLAMP);

		paint.setShader(gradient);

		return paint;

	}

	public void fillNodeForPlayer(int playerNum) {
		nodeValue = playerNum;
	}
	
	public int getNodeValue(){
		return nodeValue;
	}

}
