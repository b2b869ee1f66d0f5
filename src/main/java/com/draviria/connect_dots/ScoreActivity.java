package com.draviria.connect_dots;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Lists the saved scores, with a header row first and then one numbered row per game.
 */
public class ScoreActivity extends Activity {

	String scoreFileName = "ScoreFile";
	ListView list;
	ArrayList<HashMap<String, String>> scoreList = null;
	HashMap<String, String> map = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_list);
		scoreFileName = getResources().getString(R.string.scorefilename);
		
		// Creates an empty file on first launch so reading it later finds a file.
		if (getApplicationContext().getFileStreamPath(scoreFileName).exists() == false)
			createScoreFile(scoreFileName);
		// A finished game hands on its two scores, saved once: a screen recreated after a rotation
		// has a saved state and only lists. Started without them, the screen only lists.
		Bundle extras = getIntent().getExtras();
		if (savedInstanceState == null && extras != null && extras.containsKey("score_player1"))
			appendNewScoreToFile(scoreFileName, extras.getInt("score_player1"), extras.getInt("score_player2"));
		loadList();
	}

	private void loadList() {
		list = (ListView) findViewById(R.id.ScoreList);
		list.setDividerHeight(20);
		UpdateListWithScores();

		SimpleAdapter adapter = new SimpleAdapter(this, scoreList, 
				R.layout.score_list_row, new String[] { "#", "player1", "player2" },
				new int[] { R.id.scoreNumber, R.id.scorePlayer1, R.id.scorePlayer2 });
		list.setAdapter(adapter);
	}

	// Append one score ("score1:score2!") to the score file
	public void appendNewScoreToFile(String scoreFileName, int scorePlayer1, int scorePlayer2) {
		// Records are appended back to back, e.g. 3:5 then 2:4 gives "3:5!2:4!".
		String scores = Integer.toString(scorePlayer1) + ":" + Integer.toString(scorePlayer2) + "!";
		FileOutputStream fos;
		try {
			fos = openFileOutput(scoreFileName, Context.MODE_APPEND);
			fos.write(scores.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void createScoreFile(String scoreFileName) {
		FileOutputStream fos;
		String blankScores = "";
		try {			
			// MODE_PRIVATE truncates. This is only reached when the file does not exist yet.
			fos = openFileOutput(scoreFileName, Context.MODE_PRIVATE);
			fos.write(blankScores.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/* Scanner returns one token at a time, according to the delimiter that we give it. */
	public static String convertStreamToString(FileInputStream is) {
		Scanner s = new Scanner(is).useDelimiter("!");
		if (s.hasNext()) {
			s.next();   // skip the first token
		}
		String line;
		do {
			line = s.hasNext() ? s.next() : "";
		} while (line != "");
		return line;
	}
	
	public void UpdateListWithScores() {
		String singleScore;
		scoreList = new ArrayList<HashMap<String, String>>();
		// The header row maps each column key to its own name.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("#","#");
		map.put("player1","player1");
		map.put("player2","player2");

		scoreList.add(map);
		try {
			// this Scanner takes one line at a time, which is one score with two numbers
	    	FileInputStream fis = openFileInput(scoreFileName);
			Scanner oneLine = new Scanner(fis).useDelimiter("!");

			// Numbering starts at 1 because row 0 is the header.
			int i = 1;
			do{
				// Running out of tokens yields "", which ends the loop.
				singleScore = oneLine.hasNext() ? oneLine.next() : "";
				if ("" == singleScore)
					break;
				// this Scanner separates each score from it's string
				// where score1:score2
				Scanner singleScoreScanner = new Scanner(singleScore).useDelimiter(":");
				String player1 = singleScoreScanner.hasNext() ? singleScoreScanner.next() : "";
				// A record without ':' throws NoSuchElementException here. It is caught below,
				// which stops reading but keeps the rows already added.
				String player2 = singleScoreScanner.next();

				map = new HashMap<String, String>();

				map.put("#",Integer.toString(i++));
				map.put("player1",player1);
				map.put("player2",player2);

				scoreList.add(map);
			} while ("" != singleScore);
			oneLine.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		}
	}	
}
