/*
 * Declares the position, size, paint, colour, gradient and drawable accessors a game shape
 * exposes, plus setAlpha and a bounding RectF, so drawing code can handle shapes uniformly.
 */
package com.draviria.connect_dots;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;

public interface IShape {
	float getX();
	void setX(float x);
	
	float getY();
	void setY(float y);
	
	float getWidth();
	void setWidth(float width);
	
	float getHeight();
	void setHeight(float height);
	
	Paint getPaint();
	void setPaint(Paint paint);
	
	void setColor(int color);
	int getColor();
	
	void setGradient(RadialGradient gradient);
	RadialGradient getGradient();
	
	void setShape(ShapeDrawable shape);
	ShapeDrawable getShape();
	
	void setAlpha(float alpha);
	
	RectF getShapeRect();
}
