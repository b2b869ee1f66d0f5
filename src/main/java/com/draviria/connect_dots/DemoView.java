/*
 * Shows a frame animation, set from a drawable resource as the view's background, behind a
 * transparent image, and starts it once the window gains focus.
 */
package com.draviria.connect_dots;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class DemoView extends ImageView {

	AnimationDrawable frameAnimation = null;

	public DemoView(Context context) {
		super(context);

		setImageDrawable(new ColorDrawable(Color.TRANSPARENT)); 

		this.setBackgroundResource(R.drawable.demo_animation_list);
		frameAnimation = (AnimationDrawable) this.getBackground();

	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// The animation is only started here; losing focus does not stop it.
		if (hasWindowFocus) {
			frameAnimation.start();
		}
	}

}
