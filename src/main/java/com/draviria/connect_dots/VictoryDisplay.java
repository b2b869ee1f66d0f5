/*
 * Lays out a victory screen: the winner's picture in the centre, a yellow message above it, and
 * twelve small ball views that circle the centre. The constructor creates the children once. Every
 * onLayout sizes them from the group's width and height and restarts the rotation, and the
 * rotation also restarts itself when the last ball's animation ends. setWinner and setMessage swap
 * the picture and the text.
 */
package com.draviria.connect_dots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VictoryDisplay extends ViewGroup {

	int width = 200;
	int height = 200;
	ImageView winnerImageView = null;
	Bitmap winnerImage = null;
	TextView messageView = null;

	
	/* The circles flying around ********************/
	int ballRadius = width/8;
	/**
	 * Both start from the default width of 200 and are replaced in onLayout; the ball views built
	 * in the constructor read ballRadius while it is still 200 / 8 = 25.
	 */
	int ballRotationRadius = width/3;	// The radius around which the ball is rotating
	final int MAX_BALLS = 12;
	ArrayList<BallView> balls = new ArrayList<BallView>();
	
	public VictoryDisplay(Context context) {
		super(context);
		setFocusable(true);

		addBalls(context);
  
		addImage(context);
		addMessage(context);
	}
	
	private void addMessage(Context context){
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		messageView.setText(" ");
		messageView.setTextColor(Color.YELLOW);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "MATURASC.TTF");
		messageView.setTypeface(font);
		addView(messageView);
	}
	
	public void setMessage(String message) {
		messageView.setText(message);
	}
	
	private void addImage(Context context){
		winnerImageView = new ImageView(context);
		addView(winnerImageView);
		winnerImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.jerry4);
		winnerImageView.setImageBitmap(winnerImage);
	}


	public void setWinner(int player_num)  {
		// Only 1 selects the player 1 picture; any other number shows player 2's.
		if (1 == player_num) {
			winnerImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.jerry4);
			winnerImageView.setImageBitmap(winnerImage);			
		}
		else {
			winnerImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.tom4);
			winnerImageView.setImageBitmap(winnerImage);			
		}
	}
	
	private void addBalls(Context context) {
		for (int i = 0; i < MAX_BALLS; i++) {
			BallView ball = new BallView(context);
			balls.add(ball);
			addView(balls.get(i));
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Worked example for a 600 x 900 box: ballRadius 50, rotation radius 200, image half-size
		// 120, centre (300, 450).
		width = r-l;
		height = b-t;
		ballRadius = width/12;
		ballRotationRadius = width/3;
		int imageSize = width/5;
		int centerHorizontal = width/2;
		int centerVertical = height/2;

		// The message sits one ball radius in from the left and top and reaches down to the top of
		// the ball circle, 450 - 200 = 250 in the example.
		messageView.layout(ballRadius, ballRadius, r-ballRadius, centerVertical - ballRotationRadius);
		messageView.setTextSize(ballRadius/2);
		// imageSize is a half-width, so the picture box is two fifths of the width: (180, 330,
		// 420, 570) in the example.
		winnerImageView.layout(centerHorizontal - imageSize, centerVertical - imageSize, centerHorizontal + imageSize, centerVertical + imageSize);	

		
		for (int i = 0; i < MAX_BALLS; i++) {
			balls.get(i).resizeBallRadius(ballRadius);
			// Every ball gets the same box, from the rotation radius left of centre to one radius
			// right of it and half a radius above and below: (100, 425, 350, 475) in the example.
			// Only the rotation spreads the balls apart.
			balls.get(i).layout(centerHorizontal - ballRotationRadius,
					centerVertical - ballRadius/2, 
					ballRadius + centerHorizontal, 
					ballRadius/2 + centerVertical);
		}
		
		StartRotatingBalls();

	}
	
	private void StartRotatingBalls() {
		int rotationDuration = 2000;
		for (int i = 0; i < MAX_BALLS; i++) {
			// The pivot is in the ball box's own coordinates, so x = rotation radius lands on the
			// group's horizontal centre, at the box's top edge.
			Animation rotateAnimation = 
				      new RotateAnimation(0.0f, 360.0f, ballRotationRadius, 0.0f);
			rotateAnimation.setDuration(rotationDuration);
			// Four repeats give five turns of 2 s each.
			rotateAnimation.setRepeatCount(4);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			// Each ball starts 2000 * i / 12 ms later (166 ms for the second, 1833 ms for the
			// last), which spreads the balls around the circle.
			rotateAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis()+i*rotationDuration/MAX_BALLS);
			balls.get(i).setAnimation(rotateAnimation);
		}
		// Restart the rotation once the last ball has finished
		int lastBallIndx = MAX_BALLS-1;
		// The last ball starts latest, so it ends last; its end callback rebuilds and restarts all
		// twelve animations.
		balls.get(lastBallIndx).getAnimation().setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				StartRotatingBalls();
			}
		});
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	private void setTimeTask() {
		Timer timer = new Timer();
		final Handler handler = new Handler();
		final Runnable doA = new Runnable() {
			public void run() {
			}
		};
		TimerTask doAsynchronousTask = new TimerTask() {
			public void run() {
				handler.post(doA);
			}
		};
		timer.schedule(doAsynchronousTask, 1000, 1000);
	}

	public class BallView extends View {
		public float x, y, radius;
		Dot ball;
		
		public BallView(Context context) {
			super(context);
			// Reads the enclosing group's ballRadius at creation; resizeBallRadius later passes
			// this value to the Dot as the old radius, and the second constructor keeps it even
			// when given another radius.
			radius = ballRadius;
			addBall(0,0,radius);
		}

		public BallView(Context context, float px, float py, float pradius) {
			super(context);
			radius = ballRadius;
			addBall(px, py, pradius);
		}

		private void addBall(float x, float y, float radius) {
			ball = new Dot(x, y, radius);
			invalidate();
		}
		
		public void resizeBallRadius(float newRadius) {
			ball.resizeDot(radius, newRadius);
		}
		
		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.save();
			// Draws the Dot's shape; the circling comes from the view's animation, not from this
			// method.
			ball.getShape().draw(canvas);
			canvas.restore();
		}
	}
}
