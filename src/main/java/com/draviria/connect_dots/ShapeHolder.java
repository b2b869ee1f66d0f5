/*
 * Holds a ShapeDrawable together with its position, colour, gradient, paint and alpha, and exposes
 * them through IShape. The size lives in the drawable's Shape, so width and height are read from
 * it and resized through it, while x and y are kept here. getShapeRect combines the two into one
 * rectangle.
 */
package com.draviria.connect_dots;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;

/**
 * Special object to hold the Shape and other needed parameters.
 */
public class ShapeHolder implements IShape {

	private float x = 0, y = 0;
	private ShapeDrawable shape;
	private RadialGradient gradient;
	private int color;
	private Paint paint;
	private float alpha					= 1f;

	public ShapeHolder()
	{
		
	}
	public ShapeHolder(float px, float py) {
		setX(px);
		setY(py);
	}

	public ShapeHolder(ShapeDrawable s) {
		shape = s;
	}

	@Override
	public void setPaint(Paint paint) {
		this.paint = paint;

	}

	@Override
	public Paint getPaint() {
		return paint;
	}

	@Override
	public void setX(float value) {
		x = value;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public void setY(float value) {
		y = value;
	}
	@Override
	public  float getY() {
		return y;
	}

	@Override
	public void setShape(ShapeDrawable value) {
		shape = value;
	}

	@Override
	public ShapeDrawable getShape() {
		return shape;
	}

	@Override
	public  int getColor() {
		return color;
	}
	@Override
	public  void setColor(int value) {
		// Writes into the drawable's own paint, so a shape must be set first; the two constructors
		// that take no ShapeDrawable leave it null.
		shape.getPaint().setColor(value);
		color = value;
	}

	@Override
	public void setGradient(RadialGradient value) {
		gradient = value;
	}

	@Override
	public RadialGradient getGradient() {
		return gradient;
	}
	

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// Maps 0..1 onto 0..255 with rounding: 0.5 gives 127.5 + 0.5 = 128.
		shape.setAlpha((int) (alpha * 255f + .5f));
	}
	

	@Override
	public float getWidth() {
			return shape.getShape().getWidth();
	}

	@Override
	public void setWidth(float width) {
		// Keeps the current height and changes only the width.
		shape.getShape().resize(width, shape.getShape().getHeight());		
	}

	@Override
	public float getHeight() {
			return shape.getShape().getHeight();
	}

	@Override
	public void setHeight(float height) {
		shape.getShape().resize(shape.getShape().getWidth(), height);		
	}


	@Override
	public RectF getShapeRect() {
		RectF shapeRect = new RectF();
		// Builds a new RectF on each call; at (10, 20) with size 30 x 40 it spans (10, 20, 40,
		// 60).
		shapeRect.set(getX(), getY(), getX()+getWidth(), getY()+getHeight());
		return shapeRect;
	}

}
