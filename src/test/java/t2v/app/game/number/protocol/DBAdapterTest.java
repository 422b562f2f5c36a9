/*
 * Robolectric tests of DBAdapter on a database that starts empty for each test. insertGame keeps
 * one saved game per type, history rows are read newest first, getIsGoOn counts a type's history
 * rows, and deletes act on one type only.
 */
package t2v.app.game.number.protocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import t2v.app.game.number.com.GameHistoryItem;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	private DBAdapter db;

	@Before
	public void setUp() {
		db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
	}

	@Test
	public void insertGameUpdatesTheRowOfItsType() {
		db.insertGame(new GameHistoryItem(3, "1,2,3", 1000, 0));
		db.insertGame(new GameHistoryItem(4, "5,6,7,8", 4000, 0));
		// A second insert with type 3 replaces the first row's content, time and success instead
		// of adding a row.
		db.insertGame(new GameHistoryItem(3, "4,5,6", 2000, 1));

		GameHistoryItem game = db.getGameInfo(3);
		assertEquals("4,5,6", game.getGameInitContent());
		assertEquals(2000, game.getPlayTime());
		assertEquals(1, game.getSuccess());
		assertEquals("5,6,7,8", db.getGameInfo(4).getGameInitContent());
		// A type that was never inserted gives null.
		assertNull(db.getGameInfo(5));
	}

	@Test
	public void historyIsNewestFirstAndDeletedByType() {
		db.insertGameHist(new GameHistoryItem(0, 3, 1, 0, 2, "1,2,3"));
		db.insertGameHist(new GameHistoryItem(0, 4, 0, 1, 3, "1,2,3,4"));
		db.insertGameHist(new GameHistoryItem(0, 3, 0, 2, 1, "4,5,6"));
		db.insertGame(new GameHistoryItem(3, "7,8,9", 0, 0));

		ArrayList<GameHistoryItem> hist = db.getGameHistory(3);
		// Two, the number of type 3 history rows; the saved game row of type 3 is not counted.
		assertEquals(2, db.getIsGoOn(3));
		assertEquals("4,5,6", hist.get(0).getGameContent());
		assertEquals(2, hist.get(0).getItem2Count());
		assertEquals("1,2,3", hist.get(1).getGameContent());

		assertTrue(db.deleteGameHistory(3));
		assertTrue(db.deleteGameInfo(3));
		// False once no type 3 history row is left to delete.
		assertFalse(db.deleteGameHistory(3));
		assertEquals(0, db.getIsGoOn(3));
		assertNull(db.getGameInfo(3));
		// Type 4 history is untouched by the type 3 deletes.
		assertEquals(1, db.getIsGoOn(4));
	}
}
