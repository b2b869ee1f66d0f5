/*
 * Runs the start-up menu. It builds full-screen styled buttons, keeps the chosen player count,
 * difficulty and matrix size in three fields, and restyles the buttons whenever a choice changes.
 * Button taps and radio changes go through onClick and onCheckedChanged to the set methods, which
 * clamp the value and repaint the matching buttons. Play plays a sound, logs an analytics event
 * and starts GameActivity with the three choices as extras. Analytics screen tracking is paired
 * across onStart and onStop, and a release-notes dialog is shown on the first launch only.
 */
package com.draviria.connect_dots;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class GameStartUpScreen extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Always 1 or 2, because setNumberOfPlayers maps every input other than 2 to 1.
	 */
	int numOfplayers = 1;
	/**
	 * Ranges from 0 to 3 and defaults to 2 (normal); setDifficultyLevel replaces out-of-range
	 * values with 2.
	 */
	int difficultyLevel = 2;
	/**
	 * Ranges from 1 to 4 and defaults to 3; setSizeOfMatrix replaces out-of-range sizes with 3.
	 */
	int matrixSize = 3;

	Button button_easy, button_normal, button_hard;
	Button button_size_1, button_size_2, button_size_3, button_size_4;
	RadioGroup radioGroupPlayers;
	RadioButton numPlayerSelection;
	Typeface font;
	Button buttonNewGame, buttonPlay, buttonHowToPlay;
	/**
	 * Created in onCreate, replaced after a failed start in onClickPlay, and released in
	 * onDestroy.
	 */
	MediaPlayer playSound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise the framework
		// throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_up_screen);
		showVersionInfo();
		// addButtons must run before the three set calls below, because they dereference the
		// button fields it fills; each set call passes the field's default value back in only to
		// paint the initial selection.
		addButtons();
		playSound = MediaPlayer.create(this, R.raw.chaching);
		// While this screen is shown, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setDifficultyLevel(getDifficultyLevel());
		setNumberOfPlayers(getNumberOfPlayers());
		setSizeOfMatrix(getSizeOfMatrix());
		track();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so the analytics library can measure how long this
	    // screen is visible.
	    EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // playSound is null when MediaPlayer.create could not load the sound.
	    if (playSound != null)
	        playSound.release();
	}
	
	private void track(){
        Tracker easyTracker = EasyTracker.getInstance(this);
        // "&cd" is the screen-name parameter; it stays set on the tracker, so later hits such as
        // the Play event also carry it.
        easyTracker.set("&cd","Game Start Up Screen");
        easyTracker.send(MapBuilder.createAppView().build());
	}

	void showVersionInfo() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A missing key reads as true, so the dialog appears on first launch; the commit below
		// stores false on every call, so the dialog never appears again for these preferences.
		boolean exits = prefs.getBoolean("versionInfoKey", true);
		if (exits == true) {
			String version = "";
			try {
				PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
				version = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				// If the lookup fails, version stays empty and the title reads "What's New in v
				// ?".
				e1.printStackTrace();
			}
			String message_string = "- Added support for OS 4.3 \n"
					+ "- Support to Google Analytics \n"
					+ "- Changed player icons \n"
					+ "- Added How to Play Demo \n"
					+ "- Animation for Difficulty level selection \n"
					+ "- Animation for Winner \n" 
					+ "- Tablet support \n"
					+ "- Intuitive UI to start game \n"
					+ "- App Share facility \n"
					+ "- Fixed Icon view position \n"
					+ "- Screen GA Update";

			AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
			// The dialog is not cancelable, so the back key cannot close it; only the Ok button
			// dismisses it.
			helpBuilder.setCancelable(false).setTitle("What's New in v" + version + " ?").setMessage(message_string)
					.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});

			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();

		} 
		// Runs whether or not the dialog was shown; commit writes the value synchronously.
		prefs.edit().putBoolean("versionInfoKey", false).commit();
	}

	/**
	 * Example: 2 gives two players; 0, 1, 3 or any other value gives one player.
	 */
	private void setNumberOfPlayers(int number) {
		if (2 == number)
			numOfplayers = 2;
		else
			numOfplayers = 1;

		// When single player mode is selected, we have to give choice to player
		// to select difficulty level.
		boolean singleMode = false;
		if (1 == numOfplayers)
			singleMode = true;

		// Need to change state of buttons when toggling single and double
		// player options
		button_easy.setClickable(singleMode);
		button_normal.setClickable(singleMode);
		button_hard.setClickable(singleMode);

		// set level of difficulty.
		if (singleMode)
			setDifficultyLevel(difficultyLevel);
		else {
			// The two-player branch hides the difficulty buttons. Switching back to one player
			// calls setDifficultyLevel, which makes them visible again and restores their
			// highlight.
			button_easy.setVisibility(View.INVISIBLE);
			button_normal.setVisibility(View.INVISIBLE);
			button_hard.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Example: setSizeOfMatrix(7) stores 3 and highlights button_size_3.
	 */
	private void setSizeOfMatrix(int size) {
		switch (size) {
		case 1:
			matrixSize = 1;
			break;
		case 2:
			matrixSize = 2;
			break;
		case 3:
			matrixSize = 3;
			break;
		case 4:
			matrixSize = 4;
			break;
		default:
			matrixSize = 3;
			break;
		}

		// All four buttons are reset first, so exactly one ends up with the selected drawable.
		button_size_1.setBackgroundResource(R.drawable.size_1_unselected);
		button_size_2.setBackgroundResource(R.drawable.size_2_unselected);
		button_size_3.setBackgroundResource(R.drawable.size_3_unselected);
		button_size_4.setBackgroundResource(R.drawable.size_4_unselected);

		switch (matrixSize) {
		case 1:
			button_size_1.setBackgroundResource(R.drawable.size_1_selected);
			break;
		case 2:
			button_size_2.setBackgroundResource(R.drawable.size_2_selected);
			break;
		case 3:
			button_size_3.setBackgroundResource(R.drawable.size_3_selected);
			break;
		case 4:
			button_size_4.setBackgroundResource(R.drawable.size_4_selected);
			break;
		default:
			button_size_3.setBackgroundResource(R.drawable.size_3_selected);
			break;
		}
	}

	/**
	 * Example: 5 stores 2. 0 is stored as 0, but the highlight switch below has no case for it, so
	 * all three buttons stay grey.
	 */
	private void setDifficultyLevel(int levelDifficulty) {
		switch (levelDifficulty) {
		case 0:
			difficultyLevel = 0;
			break;
		case 1:
			difficultyLevel = 1;
			break;
		case 2:
			difficultyLevel = 2;
			break;
		case 3:
			difficultyLevel = 3;
			break;
		default:
			difficultyLevel = 2;
			break;
		}

		// Set button style to default
		button_easy.setTypeface(font, Typeface.NORMAL);
		button_easy.setTextScaleX(1);
		button_easy.setTextColor(Color.GRAY);

		button_normal.setTypeface(font, Typeface.NORMAL);
		button_normal.setTextScaleX(1);
		button_normal.setTextColor(Color.GRAY);

		button_hard.setTypeface(font, Typeface.NORMAL);
		button_hard.setTextScaleX(1);
		button_hard.setTextColor(Color.GRAY);

		// Set Buttons visible to size changes
		button_easy.setVisibility(View.VISIBLE);
		button_normal.setVisibility(View.VISIBLE);
		button_hard.setVisibility(View.VISIBLE);

		// The selected level is drawn bold, stretched 1.7 times wide and green; the other two
		// buttons keep the grey style set above.
		switch (difficultyLevel) {
		case 1:
			button_easy.setTypeface(font, Typeface.BOLD);
			button_easy.setTextScaleX(1.7f);
			button_easy.setTextColor(Color.GREEN);
			break;
		case 2:
			button_normal.setTypeface(font, Typeface.BOLD);
			button_normal.setTextScaleX(1.7f);
			button_normal.setTextColor(Color.GREEN);
			break;
		case 3:
			button_hard.setTypeface(font, Typeface.BOLD);
			button_hard.setTextScaleX(1.7f);
			button_hard.setTextColor(Color.GREEN);
			break;
		}
	}
	
	private int getDifficultyLevel(){
		return difficultyLevel;
	}
	
	private int getSizeOfMatrix(){
		return matrixSize;
	}
	
	private int getNumberOfPlayers(){
		return numOfplayers;
	}

	private void addButtons() {
		// createFromAsset throws if the font file is missing from assets; the font is reused later
		// by setDifficultyLevel.
		font = Typeface.createFromAsset(getAssets(), "MATURASC.TTF");

		buttonNewGame = (Button) findViewById(R.id.button1);
		buttonNewGame.setTypeface(font);
		buttonNewGame.setTextColor(Color.GREEN);
		buttonNewGame.setTextSize(40);
		buttonNewGame.setBackgroundColor(Color.TRANSPARENT);

		buttonHowToPlay = (Button) findViewById(R.id.buttonHowToPlay);
		buttonHowToPlay.setTypeface(font);
		buttonHowToPlay.setTextColor(Color.GREEN);
		buttonHowToPlay.setTextSize(30);
		buttonHowToPlay.setBackgroundColor(Color.TRANSPARENT);
		buttonHowToPlay.setOnClickListener(this);

		buttonPlay = (Button) findViewById(R.id.buttonPlay);
		buttonPlay.setTypeface(font);
		buttonPlay.setTextColor(Color.BLACK);
		buttonPlay.setTextSize(40);
		buttonPlay.setBackgroundResource(R.drawable.play_button_back);
		buttonPlay.setOnClickListener(this);

		// The difficulty and size buttons get click listeners here, but their selected look is
		// applied later by the set methods called from onCreate.
		button_easy = (Button) findViewById(R.id.button_easy);
		button_normal = (Button) findViewById(R.id.button_normal);
		button_hard = (Button) findViewById(R.id.button_hard);
		button_size_1 = (Button) findViewById(R.id.ButtonSize1);
		button_size_2 = (Button) findViewById(R.id.ButtonSIze2);
		button_size_3 = (Button) findViewById(R.id.ButtonSize3);
		button_size_4 = (Button) findViewById(R.id.ButtonSize4);
		radioGroupPlayers = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton onePlayer = (RadioButton) findViewById(R.id.radio0);
		RadioButton twoPlayer = (RadioButton) findViewById(R.id.radio1);

		button_easy.setTypeface(font);
		button_normal.setTypeface(font);
		button_hard.setTypeface(font);
		button_size_1.setBackgroundResource(R.drawable.size_1_unselected);
		button_size_2.setBackgroundResource(R.drawable.size_2_unselected);
		button_size_3.setBackgroundResource(R.drawable.size_3_unselected);
		button_size_4.setBackgroundResource(R.drawable.size_4_unselected);
		onePlayer.setTypeface(font);
		twoPlayer.setTypeface(font);

		button_easy.setOnClickListener(this);
		button_normal.setOnClickListener(this);
		button_hard.setOnClickListener(this);

		button_size_1.setOnClickListener(this);
		button_size_2.setOnClickListener(this);
		button_size_3.setOnClickListener(this);
		button_size_4.setOnClickListener(this);

		// The player choice arrives through onCheckedChanged rather than through onClick.
		radioGroupPlayers.setOnCheckedChangeListener(this);
	}

	private void animateButtonViews(boolean enterOrExit) {

		// The true argument makes the buttons slide in from the left; the 500, 800 and 1000 ms
		// durations stagger them, so easy arrives first and hard last.
		Animation enterButton_easy = AnimationUtils.makeInAnimation(getApplicationContext(), true);
		enterButton_easy.setDuration(500);
		Animation enterButton_normal = AnimationUtils.makeInAnimation(getApplicationContext(), true);
		enterButton_normal.setDuration(800);
		Animation enterButton_hard = AnimationUtils.makeInAnimation(getApplicationContext(), true);
		enterButton_hard.setDuration(1000);

		// The exit animations slide toward the right and use the same staggered durations.
		Animation exitButton_easy = AnimationUtils.makeOutAnimation(getApplicationContext(), true);
		exitButton_easy.setDuration(500);
		Animation exitButton_normal = AnimationUtils.makeOutAnimation(getApplicationContext(), true);
		exitButton_normal.setDuration(800);
		Animation exitButton_hard = AnimationUtils.makeOutAnimation(getApplicationContext(), true);
		exitButton_hard.setDuration(1000);

		if (enterOrExit == true) {
			button_easy.startAnimation(enterButton_easy);
			button_normal.startAnimation(enterButton_normal);
			button_hard.startAnimation(enterButton_hard);
		} else {
			button_easy.startAnimation(exitButton_easy);
			button_normal.startAnimation(exitButton_normal);
			button_hard.startAnimation(exitButton_hard);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the New Game text colour each time the screen comes back to the foreground.
		buttonNewGame.setTextColor(Color.GREEN);
	}

	public void onClickNewGame(View view) {

	}
	
	/**
	 * If start() throws IllegalStateException the player is released and recreated so a later tap
	 * can play; this tap stays silent and the game still starts.
	 */
	private void onClickPlay() {
		try {
			playSound.start();
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
			playSound.release();
			playSound = MediaPlayer.create(this, R.raw.chaching);
		}
		
		trackPlayHit();
		Intent intent = new Intent(this, GameActivity.class);
		// The three choices travel as int extras under these key strings, and the receiving
		// activity has to read them with the same names.
		intent.putExtra("number_of_players", getNumberOfPlayers());
		intent.putExtra("size_of_matrix", getSizeOfMatrix());
		intent.putExtra("level_of_difficulty", getDifficultyLevel());
		startActivity(intent);

	}
	
	private void trackPlayHit(){
		// Widened to long because the event value parameter is a Long; choosing hard, for example,
		// sends the value 3.
		long difficulty = getDifficultyLevel();
        Tracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder
            .createEvent("ui_action",     // Event category (required)
                         "button_press",  // Event action (required)
                         "play_button",   // Event label
                         difficulty)            // Event value
         .build());
	}

	public void onClickHowToPlay() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// DemoView is built with the application context, not with the activity.
		builder.setView(new DemoView(getApplicationContext()));
		
		// An empty listener is enough, because the dialog closes itself when a button is tapped.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.setTitle("HOW TO PLAY");
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// Every button wired in addButtons lands here; any id not listed falls through to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.button_easy:
			setDifficultyLevel(1);
			break;
		case R.id.button_normal:
			setDifficultyLevel(2);
			break;
		case R.id.button_hard:
			setDifficultyLevel(3);
			break;
		case R.id.ButtonSize1:
			setSizeOfMatrix(1);
			break;
		case R.id.ButtonSIze2:
			setSizeOfMatrix(2);
			break;
		case R.id.ButtonSize3:
			setSizeOfMatrix(3);
			break;
		case R.id.ButtonSize4:
			setSizeOfMatrix(4);
			break;
		case R.id.buttonHowToPlay:
			onClickHowToPlay();
			break;
		case R.id.buttonPlay:
			onClickPlay();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Looks the radio buttons up again and tests isChecked instead of using checkedId; a
		// RadioGroup checks at most one of them, so at most one branch runs per change.
		RadioButton onePlayer = (RadioButton) findViewById(R.id.radio0);
		RadioButton twoPlayer = (RadioButton) findViewById(R.id.radio1);

		// One player shows the difficulty buttons and slides them in; two players hides and
		// disables them and plays the exit animation.
		if (onePlayer.isChecked()) {
			setNumberOfPlayers(1);
			animateButtonViews(true);
		}

		if (twoPlayer.isChecked()) {
			setNumberOfPlayers(2);
			animateButtonViews(false);
		}
	}
}
