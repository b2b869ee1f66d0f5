/*
 * Draws the two players' bitmaps as squares in the top-left and top-right corners of the view and
 * animates which player is active. Each measure rescales both bitmaps to a quarter of the view
 * width and resets the source and destination rects. onDraw stretches each bitmap into its
 * destination rect with its own paint, and that paint's alpha marks the active player. setPlayer
 * records the player and calls startAnimation, which cross-fades the two paints on a change of
 * player or runs a short bounce that enlarges both squares when the same player goes again. Below
 * API 11 the alphas are set at once instead.
 */
package com.draviria.connect_dots;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public class PlayersView extends View {

	Paint paint1 = new Paint(); // the paint for player 1
	Paint paint2 = new Paint(); // the paint for player 2
	Bitmap bitmap1, bitmap2; // Bitmap of the two players
	int playerNum;
	/**
	 * Set by setPlayer when the same number is passed twice in a row; it makes startAnimation
	 * choose the bounce over the cross-fade.
	 */
	boolean playerTurnRepeated = false;

	Animator animation1 = null;
	Animator animation2 = null;
	Animator bounceAnimator = null;
	/**
	 * Pixels added to the square size while bouncing; the bounce animator writes it, modifyRects
	 * reads it on each draw, and it is back at 0 when the bounce ends.
	 */
	int bouncePercent = 0;
	/**
	 * The src rects hold the resting squares; onDraw uses the dst rects, which are derived from
	 * the src rects on each frame.
	 */
	Rect srcRect1  = new Rect();
	Rect srcRect2  = new Rect();
	Rect dstRect1  = new Rect();
	Rect dstRect2  = new Rect();

	int viewHeight = 0;
	int viewWidth = 0;
	/**
	 * Used until the first measure. It also fixes the bounce amplitude, because the constructor
	 * builds the bounce animator from it: 200 / 4 = 50 px.
	 */
	int bitmapSize = 200;

	public PlayersView(Context context) {
		super(context);
		// No width is known yet, so the right-hand rects come out as (-200, 0, 0, 200) until
		// onMeasure recomputes them.
		resizeBitmap();

		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			createAnimation();
			createBounceAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();

		// The bitmap is a quarter of the view width, e.g. width 800 gives 200 px squares. A
		// measure can report width 0, and a zero-size scaled bitmap is rejected, so resizing
		// waits for a real width.
		bitmapSize = viewWidth / 4;
		if (bitmapSize != 0)
			resizeBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(0, 0);
		modifyRects();
		// A null source rect draws the whole bitmap, scaled into the destination rect.
		canvas.drawBitmap(bitmap1, null, dstRect1, paint1); // Leftmost player 1
		canvas.drawBitmap(bitmap2, null, dstRect2, paint2); // Rightmost player 2

		canvas.restore();
	}

	/**
	 * Player 1's square keeps its top-left corner and grows right and down; with size 200 and
	 * bounce 50 it becomes (0, 0, 250, 250).
	 */
	private void modifyRects() {
		// -- Using dstRect for animation
		dstRect1.right = srcRect1.right + bouncePercent;
		dstRect1.bottom = srcRect1.bottom + bouncePercent;
		// Player 2's square keeps its right edge on the view edge and grows left and down instead;
		// both squares bounce, whichever player is active.
		dstRect2.left = srcRect2.left - bouncePercent;
		dstRect2.bottom = srcRect2.bottom + bouncePercent;
	}

	private void resizeBitmap() {
		bitmap1 = BitmapFactory.decodeResource(this.getResources(),	R.drawable.jerry4);
		bitmap1 = Bitmap.createScaledBitmap(bitmap1, bitmapSize, bitmapSize, false);
		bitmap2 = BitmapFactory.decodeResource(this.getResources(),	R.drawable.tom4);
		bitmap2 = Bitmap.createScaledBitmap(bitmap2, bitmapSize, bitmapSize, false);
				
		// For canvas (used by onDraw)
		srcRect1.set(0, 0, bitmapSize, bitmapSize);
		srcRect2.set(viewWidth - bitmapSize, 0, viewWidth, bitmapSize);
		dstRect1.set(0, 0, bitmapSize, bitmapSize);
		dstRect2.set(viewWidth - bitmapSize, 0, viewWidth, bitmapSize);
	}

	void setPlayer(int player_num) {
		// playerNum starts at 0, so the first call with 1 or 2 never counts as a repeat.
		if (playerNum == player_num) {
			playerTurnRepeated = true;
		} else {
			playerTurnRepeated = false;
		}
		playerNum = player_num;
		startAnimation();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void createBounceAnimation() {
		int frequency = 200; // mili-seconds
		int bouncingAmplitude = bitmapSize / 4;
		ValueAnimator animSize = ValueAnimator.ofInt(0, bouncingAmplitude);
		animSize.setDuration(frequency);
		// Three repeats in REVERSE mode give four 200 ms passes (out, back, out, back), so the
		// bounce lasts 800 ms and ends at 0.
		animSize.setRepeatCount(3);
		animSize.setRepeatMode(ValueAnimator.REVERSE);
		animSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				bouncePercent = (Integer)animation.getAnimatedValue();
				invalidate();
			}
		});

		bounceAnimator = new AnimatorSet();
		((AnimatorSet)bounceAnimator).play(animSize);


	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void createAnimation() {

		if ((animation1 == null || animation2 == null) && Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			// 1st animator - player 2 fades away
			ObjectAnimator fadeOut = ObjectAnimator.ofInt(paint2, "alpha", new int[] {250, 0});
			fadeOut.setDuration(1000);
			fadeOut.setRepeatCount(0);
			fadeOut.setRepeatMode(ValueAnimator.RESTART);
			fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					invalidate();
				}
			});

			// 2nd animator - player 1 glows up
			ObjectAnimator glowUp = ObjectAnimator.ofInt(paint1, "alpha", new int[] {0, 250});
			glowUp.setDuration(1000);
			glowUp.setRepeatCount(0);
			glowUp.setRepeatMode(ValueAnimator.RESTART);
			glowUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					invalidate();
				}
			});

			// Now the four other animators are clones of the former two, with different target
			ObjectAnimator fadeOutPlayer1 = fadeOut.clone();
			fadeOutPlayer1.setTarget(paint1);
			ObjectAnimator fadeOutPlayer2 = fadeOut.clone();
			fadeOutPlayer2.setTarget(paint2);
			ObjectAnimator glowUpPlayer1 = glowUp.clone();
			glowUpPlayer1.setTarget(paint1);
			ObjectAnimator glowUpPlayer2 = glowUp.clone();
			glowUpPlayer2.setTarget(paint2);

			// Now the final two animations play a fade and a glow together, one per paint
			this.animation1 = new AnimatorSet();
			((AnimatorSet)this.animation1).playTogether(fadeOutPlayer2, glowUpPlayer1);

			// animation1 makes player 1 active, fading player 2 and bringing up player 1;
			// animation2 does the reverse.
			this.animation2 = new AnimatorSet();
			((AnimatorSet)this.animation2).playTogether(fadeOutPlayer1, glowUpPlayer2);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startAnimation() {
		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			// Any number other than 1 is handled as player 2.
			if (playerNum == 1) {
				if (playerTurnRepeated) {
					bounceAnimator.start();
				}
				else {
					animation1.start();
				}
			} else {
				if (playerTurnRepeated) {
					bounceAnimator.start();
				}
				else {
					animation2.start();
				}
			}
		} else {
			// With no animators, the alphas jump straight to the values the cross-fade would end
			// at.
			if (playerNum == 1) {
				// For pre-11 - set player 1 to active
				paint1.setAlpha(250);
				paint2.setAlpha(0);
			} else {
				// For pre-11 - set player 2 to active 
				paint1.setAlpha(0);
				paint2.setAlpha(250);
			}
		}
	}
}
