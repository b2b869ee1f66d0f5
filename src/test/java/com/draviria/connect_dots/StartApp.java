/*
 * Launches whatever activity the manifest names as launcher, as a launcher would, after teaching
 * ShadowMediaPlayer about every media source. The other tests use launch to reach the start
 * screen. The start test also renders the screen with native graphics into a PNG and prints the
 * title of the dialog that is showing.
 */
package com.draviria.connect_dots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host: the launcher activity that the manifest names, started
 * as Android starts it. Writes a PNG of its screen into target/ and prints its path and the title
 * of the dialog that shows. Run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** The host's part: a device knows the app's sounds, so MediaPlayer.create finds them. */
	static void knowSounds() {
		// Every data source is reported as 200 ms long with no preparation delay, so sounds play
		// at once and then stop.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** The launcher activity, resolved from the manifest and started with the launcher's intent. */
	static Activity launch() throws Exception {
		// Set before the activity is built, so that players it creates find their media.
		knowSounds();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first match is taken, so the manifest is expected to name exactly one launcher.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(app, launcher.activityInfo.name);
		// The class is loaded by the name found in the manifest rather than written here.
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		// Idling runs the posted layout and dialog steps, so the decor view has a size before it
		// is drawn.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png);
		// On a first launch this is the What's New dialog.
		System.out.println("Dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
