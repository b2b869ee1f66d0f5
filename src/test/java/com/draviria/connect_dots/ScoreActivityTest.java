/*
 * Each test gets a fresh Robolectric application, so the score file starts empty. A finished
 * GameActivity passes both scores as extras to ScoreActivity, which appends them to the file
 * "ScoreFile" and lists every record under a header row. The tests cover a full game ending, a
 * recreated screen and a file that is written by hand.
 */
package com.draviria.connect_dots;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.Map;

/** The score screen: each finished game's score saved and listed under the header. */
@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	/**
	 * Holds the last game's score in the same "score1:score2" form used by the list rows.
	 */
	String scores;

	private ListAdapter playAGameAndShowTheScores() throws Exception {
		ActivityController<GameActivity> controller = Play.startGame(R.id.radio1);
		GameActivity game = controller.get();
		Play.playToTheEnd(game.gamePlay);
		scores = game.gamePlay.score1 + ":" + game.gamePlay.score2;
		// Tapping the overlay is what starts ScoreActivity.
		game.victoryDisplayView.performClick();
		// The finished game goes, as Android ends it, before the score screen starts.
		controller.pause().stop().destroy();
		Intent scoreScreen = shadowOf(game).getNextStartedActivity();
		ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class, scoreScreen).setup().get();
		return ((ListView) screen.findViewById(R.id.ScoreList)).getAdapter();
	}

	@SuppressWarnings("unchecked")
	private static String row(ListAdapter list, int position) {
		// Each item is a map from the column names to text, and the header row holds those names
		// themselves.
		Map<String, String> row = (Map<String, String>) list.getItem(position);
		return row.get("#") + " " + row.get("player1") + ":" + row.get("player2");
	}

	@Test
	public void eachFinishedGameAddsANumberedRow() throws Exception {
		// Both games draw the same dashes in the same order, so they end with the same scores. The
		// rows are numbered 1 and 2 under the header.
		playAGameAndShowTheScores();
		ListAdapter list = playAGameAndShowTheScores();
		assertEquals(3, list.getCount());
		assertEquals("# player1:player2", row(list, 0));
		assertEquals("1 " + scores, row(list, 1));
		assertEquals("2 " + scores, row(list, 2));
	}

	@Test
	public void aTurnedScreenSavesTheScoreOnce() throws Exception {
		Intent finished = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
				.putExtra("score_player1", 3).putExtra("score_player2", 5);
		ActivityController<ScoreActivity> screen = Robolectric.buildActivity(ScoreActivity.class, finished).setup();
		// Recreating runs onCreate again with the same intent. A count of 2 (the header plus one
		// row) shows the score was saved once.
		screen.recreate();
		assertEquals(2, ((ListView) screen.get().findViewById(R.id.ScoreList)).getAdapter().getCount());
	}

	@Test
	public void aRecordWithoutColonEndsTheList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		try (FileOutputStream file = app.openFileOutput("ScoreFile", Context.MODE_PRIVATE)) {
			// Records end with '!'. The second record has no colon, so reading stops there and 2:4
			// is never listed.
			file.write("3:5!7!2:4!".getBytes());
		}
		// Started with no score extras, so only the file's content is listed.
		ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		ListAdapter list = ((ListView) screen.findViewById(R.id.ScoreList)).getAdapter();
		assertEquals(2, list.getCount());
		assertEquals("1 3:5", row(list, 1));
	}
}
