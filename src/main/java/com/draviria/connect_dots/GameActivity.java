/*
 * Runs one game of dots and boxes: it reads the player count, board size and difficulty from the
 * launch intent, sizes a GamePlay board to the screen and stacks a PlayersView above it. GamePlay
 * calls changePlayer after each move, to play a sound and update the player marker, and calls
 * addVictoryDisplayView once every dash is drawn. onResume reads the sound and input-method
 * preferences on every resume, so gamePlay must already exist, which onCreate ensures. The two
 * sound players are created in onCreate and released in onDestroy.
 */
package com.draviria.connect_dots;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class GameActivity extends Activity {


	
	GamePlay gamePlay;
	PlayersView playersView; 
	VictoryDisplay victoryDisplayView;
	
	//Sound setting:
	MediaPlayer sound1;
	/**
	 * sound1 plays when the turn passes to player 1, and sound2 when it passes to player 2.
	 */
	MediaPlayer sound2;

	boolean soundEnabled = true;
	/**
	 * True means a move is made by dragging from one dot to a neighbouring dot, and false means
	 * tapping the dash itself.
	 */
	boolean wayToConnectDots = true;

	/**
	 * GamePlay treats any value other than 2 as a game against the computer, so a launch without
	 * extras plays against the computer.
	 */
	int numOfPlayers=0;

	/**
	 * 1 gives a board 4 dots wide, and difficulty 2 uses the middle computer strategy.
	 */
	int sizeOfMatrix=1;
	int difficultLevel=2;

	
	/**
	 * These fallback sizes are replaced by the real screen size in getScreenSize before any layout
	 * uses them.
	 */
	float width=720;
	float height=1280;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sound1 = MediaPlayer.create(this, R.raw.blop);
		sound2 = MediaPlayer.create(this, R.raw.whoosh);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Bundle extras=getIntent().getExtras();

		if(extras != null)
		{
			try {
				// Bundle.getInt returns 0 for a missing key, which leads to single player mode and
				// the default 6 columns.
				numOfPlayers = extras.getInt("number_of_players");
				sizeOfMatrix = extras.getInt("size_of_matrix");
				difficultLevel = extras.getInt("level_of_difficulty");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The no-title feature has to be requested before any content view is added, so this comes
		// before the addContentView calls.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);      // set full screen mode

	
		getScreenSize();

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int)width,(int)height);
		gamePlay = new GamePlay(this);
		
		int maxRow,maxCol;
		switch (sizeOfMatrix) {
		case 1:
			maxCol=4;
			break;
		case 2:
			maxCol=5;
			break;
		case 3:
			maxCol=6;
			break;
		case 4:
			maxCol=7;
			break;
		default:
			maxCol=6;
			break;
		}


		// Example: width 720 with 6 columns gives 720*5/6/5 = 120 pixels between dots; the
		// smallest column count is 4, so the divisor is never zero.
		int dotSpace = (int)(width*5/6.0f/(maxCol-1)); 		// 5/6 Square
		// Rows fill the height left after half the width is set aside; at 1280 high that is
		// (1280-360)/120 = 7, plus 1, so 8 rows.
		maxRow = (int)((height-(width*6.0f/12.0f))/dotSpace)+1;
		// At 720 wide this is 60; setMatrixMargin makes the top margin 4 times that, or 240.
		int cornerMargin = (int)width/12;


		gamePlay.setMatrixMargin(maxRow,maxCol,dotSpace,cornerMargin);

		gamePlay.setNumberOfPlayers(numOfPlayers);
		gamePlay.setLevelOfDifficulty(difficultLevel);
		addContentView(gamePlay, p);	
		gamePlay.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams plr = new RelativeLayout.LayoutParams((int)width,(int)height);
		// add the player symbol view on top of the GamePlay View.
		playersView = new PlayersView(this);
		addContentView(playersView, plr);
		playersView.setPlayer(1);

		// setX and setY in addMenuButton need API 11, so older devices get no on-screen menu
		// button.
		if (Build.VERSION_CODES.HONEYCOMB<=Build.VERSION.SDK_INT){
			addMenuButton();
		}
		track();
	}



	@Override
	protected void onStart() {
		super.onStart();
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
		// A computer move still pending after this plays no sound on the released players.
		soundEnabled = false;
		if (sound1 != null)
			sound1.release();
		if (sound2 != null)
			sound2.release();
	}
	
	private void track() {
		Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd","Game Activity");
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	
	@SuppressLint("NewApi")
	public void addVictoryDisplayView(int score1, int score2, boolean isSinglePlayer) {
		gamePlay.setEnabled(false);
		// make the players highlight view invisible
		playersView.setVisibility(View.INVISIBLE);
		victoryDisplayView = new VictoryDisplay(this);
		FrameLayout.LayoutParams plr = new FrameLayout.LayoutParams((int)width,(int)height);
		addContentView(victoryDisplayView,plr);

		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			// Dims the board so the victory overlay stands out, only where View.setAlpha exists.
			gamePlay.setAlpha(0.2f);
		}

		victoryDisplayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap carries the final scores to ScoreActivity and finishes this game, so
				// Back does not return to a finished board.
				Intent scores = new Intent(GameActivity.this, ScoreActivity.class);
				scores.putExtra("score_player1", score1);
				scores.putExtra("score_player2", score2);
				startActivity(scores);
				finish();
			}
		});
		
		String message = "";
		// The three comparisons exclude one another, so exactly one message is appended.
		if (score1 > score2) {
			victoryDisplayView.setWinner(1);
			if (isSinglePlayer) {
				message += getResources().getString(R.string.string_you_win);
			} else {
				message += getResources().getString(R.string.string_player1_wins);
			}
		}
		if (score1 < score2) {
			victoryDisplayView.setWinner(2);
			if (isSinglePlayer) {
				message += getResources().getString(R.string.string_you_loose);
			} else {
				message += getResources().getString(R.string.string_player2_wins);
			}
		}
		if (score1 == score2) {
			// A tie reuses player 1's winner display and only the message differs.
			victoryDisplayView.setWinner(1);							//Scores tied
			message += getResources().getString(R.string.string_its_a_tie);
		}
		victoryDisplayView.setMessage(message);

	}
	
	private void getScreenSize() {
		// get screen width & height
		width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void addMenuButton() {
		Button menuButton = new Button(this);
		menuButton.setText(" ");
		LinearLayout.LayoutParams layoutParams;
		// At 720 wide the button is 120 by 90 and sits in the bottom-right corner at (600, 1190).
		int buttonWidth = (int)width/6;
		int buttonHeight = (int)width/8;

		menuButton.setX(width-buttonWidth);
		menuButton.setY(height-buttonHeight);
		layoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		menuButton.setBackgroundResource(R.drawable.menu_transp_blk);
		addContentView(menuButton,layoutParams);
		
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}

		});
	}
	
	public void shareIntent(){
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "I found this exciting game on Google play store: ";
		String bitlyurl = "http://links.example/game";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Connect Dots Game.");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + bitlyurl);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	
	//Option Menu Activators:
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent p;
		switch (item.getItemId()) {
		case R.id.action_settings:
			// Opens the settings screen through an implicit action string; changes made there take
			// effect in onResume when play comes back here.
			p = new Intent("GamePreferences");
			startActivity(p);
			break;
		case R.id.action_share:
			shareIntent();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		soundEnabled = prefs.getBoolean("soundKey", true);

		wayToConnectDots =  prefs.getBoolean("dotConnectMethodKey", true);
		// Pushed to the board on every resume, so switching the input method in settings applies
		// to the current game.
		gamePlay.setMethodOfConnectingDots(wayToConnectDots);
	}
	

	public void changePlayer(final int playerNum) {
		
		// runOnUiThread runs the block at once when called on the UI thread, and posts it
		// otherwise, so the sound and marker update always happen there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (soundEnabled) {
					try {
						if (playerNum == 1) {
							sound1.start();
						} else {
							sound2.start();
						}
					} catch (NullPointerException e) {
						// MediaPlayer.create returns null on failure. The players are released and
						// recreated for later turns, and this turn plays no sound.
						if (sound1 != null)
							sound1.release();
						if (sound2 != null)
							sound2.release();
						sound1 = MediaPlayer.create(GameActivity.this, R.raw.blop);
						sound2 = MediaPlayer.create(GameActivity.this, R.raw.whoosh);
					}
				}
				// The player marker is updated even when sound is off or failed.
				playersView.setPlayer(playerNum);
			}
		});
	}

}
