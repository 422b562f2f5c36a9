/*
 * Stores number-game data in a local SQLite database with two tables: tbl_game holds a saved game
 * per game type, and tbl_game_history holds numbered history entries per game type. A caller
 * constructs the adapter, calls open() before any query or write, and calls close() when done. The
 * connection lives in a static field, so every DBAdapter instance shares whichever connection was
 * opened last. The nested helper creates both tables the first time the database file is opened.
 */
package t2v.app.game.number.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import t2v.app.game.number.com.Common;
import t2v.app.game.number.com.GameHistoryItem;

public class DBAdapter {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = Common.GAME_DB_NAME;

	private static final String GAME_GAME_TABLE = "tbl_game";
	private static final String GAME_GAME_HIST_TABLE = "tbl_game_history";

	// game history table
	public static final String KEY_HIST_ID = "his_id";
	public static final String KEY_HIST_GAME_TYPE = "game_type";
	public static final String KEY_HIST_ITEM1_COUNT = "item1_count";
	public static final String KEY_HIST_ITEM2_COUNT = "item2_count";
	public static final String KEY_HIST_ITEM3_COUNT = "item3_count";
	public static final String KEY_HIST_CONTENT = "game_content";

	// game table
	public static final String KEY_INIT_CONTENT = "game_init_content";
	public static final String KEY_PLAY_TIME = "game_time";
	public static final String KEY_SUCCESS = "game_success";

	/**
	 * This table has no key or unique constraint; one row per game type holds only because
	 * insertGame updates before it inserts.
	 */
	private static final String DATABASE_CREATE_GAME = " create table "
			+ GAME_GAME_TABLE + " ( " + KEY_HIST_GAME_TYPE + "  int , "
			+ KEY_INIT_CONTENT + "  text, " + KEY_PLAY_TIME + "  long, "
			+ KEY_SUCCESS + "  int  ) ";

	/**
	 * his_id grows with each insert, which lets getGameHistory order entries by insertion.
	 */
	private static final String DATABASE_CREATE_GAME_HIST = " create table "
			+ GAME_GAME_HIST_TABLE + " ( " + KEY_HIST_ID
			+ "  integer primary key autoincrement, " + KEY_HIST_GAME_TYPE
			+ "  int, " + KEY_HIST_ITEM1_COUNT + "  int, "
			+ KEY_HIST_ITEM2_COUNT + "  int, " + KEY_HIST_ITEM3_COUNT
			+ "  int, " + KEY_HIST_CONTENT + "  text  ) ";

	private Context context;

	private LinkDBOpenHelper dbHelper;

	/**
	 * Static and shared: open() on any instance replaces it, and close() on any instance closes it
	 * for all of them.
	 */
	private static SQLiteDatabase db;

	/**
	 * Only builds the helper; no database file is opened or created until open() is called.
	 */
	public DBAdapter(Context _context) {
		this.context = _context;
		dbHelper = new LinkDBOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public void close() {
		if (db != null)
			db.close();
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	public void open() {
		try {
			// If a writable connection cannot be obtained, a read-only one is tried instead, so
			// later inserts, updates and deletes may fail.
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			Log.d("msg", "DB Open Error ==> " + ex.getMessage());
			db = dbHelper.getReadableDatabase();
		}
	}

	// updates the saved game of this type, or inserts it if none exists
	public long insertGame(GameHistoryItem gameInfo) {
		String where = KEY_HIST_GAME_TYPE + "=" + gameInfo.getGameType();
		ContentValues newTaskvalues = new ContentValues();
		newTaskvalues.put(KEY_INIT_CONTENT, gameInfo.getGameInitContent());
		newTaskvalues.put(KEY_SUCCESS, gameInfo.getSuccess());
		newTaskvalues.put(KEY_PLAY_TIME, gameInfo.getPlayTime());

		// update returns the number of rows changed, so 0 means no row exists yet for this game
		// type.
		long result = db.update(GAME_GAME_TABLE, newTaskvalues, where,
				null);

		if (result == 0) {
			// The insert needs the game type column as well, because the update only set it in its
			// where clause.
			newTaskvalues = new ContentValues();
			newTaskvalues.put(KEY_HIST_GAME_TYPE, gameInfo.getGameType());
			newTaskvalues.put(KEY_INIT_CONTENT, gameInfo.getGameInitContent());
			newTaskvalues.put(KEY_SUCCESS, gameInfo.getSuccess());
			newTaskvalues.put(KEY_PLAY_TIME, gameInfo.getPlayTime());

			// The returned value mixes meanings: an update of one row returns 1, while an insert
			// returns the new row id, or -1 on failure.
			result = db.insert(GAME_GAME_TABLE, null, newTaskvalues);
		}

		return result;
	}

	/**
	 * Returns null when no row matches the game type; if several rows match, only the first is
	 * read.
	 */
	public GameHistoryItem getGameInfo(int gameType) {
		GameHistoryItem _item = null;

		String where = KEY_HIST_GAME_TYPE + "=" + gameType;
		Cursor cursor = db.query(GAME_GAME_TABLE, new String[] {
				DBAdapter.KEY_HIST_GAME_TYPE, DBAdapter.KEY_INIT_CONTENT,
				DBAdapter.KEY_PLAY_TIME, DBAdapter.KEY_SUCCESS }, where, null,
				null, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// Column indexes are looked up by name, so the projection order above does not
					// need to match the constructor's argument order.
					_item = new GameHistoryItem(cursor.getInt(cursor
							.getColumnIndex(DBAdapter.KEY_HIST_GAME_TYPE)),
							cursor.getString(cursor
									.getColumnIndex(DBAdapter.KEY_INIT_CONTENT)),
							cursor.getLong(cursor
									.getColumnIndex(DBAdapter.KEY_PLAY_TIME)),
							cursor.getInt(cursor
									.getColumnIndex(DBAdapter.KEY_SUCCESS)));
				}
			}
			cursor.close();
		}

		return _item;
	}
	
	public boolean deleteGameInfo(int gameType) {
		String where = KEY_HIST_GAME_TYPE + "=" + gameType;
		// True only if at least one row was removed.
		return db.delete(GAME_GAME_TABLE, where, null) > 0;
	}

	public boolean deleteGameHistory(int gameType) {
		String where = KEY_HIST_GAME_TYPE + "=" + gameType;
		// Removes every history entry for the type, unlike deleteGameHistoryItem, which removes a
		// single entry by his_id.
		return db.delete(GAME_GAME_HIST_TABLE, where, null) > 0;
	}

	public boolean deleteGameHistoryItem(int hisId) {
		String where = KEY_HIST_ID + "=" + hisId;
		return db.delete(GAME_GAME_HIST_TABLE, where, null) > 0;
	}

	// all history entries of a game type, newest first; null on error
	public ArrayList<GameHistoryItem> getGameHistory(int gameType) {
		ArrayList<GameHistoryItem> arrHist = new ArrayList<GameHistoryItem>();

		String orderBy = KEY_HIST_ID + " DESC ";
		String where = KEY_HIST_GAME_TYPE + "=" + gameType;

		Cursor cursor = null;
		try {
			cursor = db.query(GAME_GAME_HIST_TABLE, new String[] {
					DBAdapter.KEY_HIST_ID, DBAdapter.KEY_HIST_GAME_TYPE,
					DBAdapter.KEY_HIST_ITEM1_COUNT,
					DBAdapter.KEY_HIST_ITEM2_COUNT,
					DBAdapter.KEY_HIST_ITEM3_COUNT,
					DBAdapter.KEY_HIST_CONTENT }, where, null, null, null,
					orderBy);

			// A query with no matches leaves the list empty rather than null, so callers must tell
			// an empty list apart from the null error result.
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						GameHistoryItem _item = new GameHistoryItem(
								cursor.getInt(cursor
										.getColumnIndex(DBAdapter.KEY_HIST_ID)),
								cursor.getInt(cursor
										.getColumnIndex(DBAdapter.KEY_HIST_GAME_TYPE)),
								cursor.getInt(cursor
										.getColumnIndex(DBAdapter.KEY_HIST_ITEM1_COUNT)),
								cursor.getInt(cursor
										.getColumnIndex(DBAdapter.KEY_HIST_ITEM2_COUNT)),
								cursor.getInt(cursor
										.getColumnIndex(DBAdapter.KEY_HIST_ITEM3_COUNT)),
								cursor.getString(cursor
										.getColumnIndex(DBAdapter.KEY_HIST_CONTENT)));
						arrHist.add(_item);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			arrHist = null;
		} finally {
			// The cursor is closed on both the success and the failure path.
			if (cursor != null) {
				cursor.close();
			}
		}

		return arrHist;
	}

	// number of history entries stored for the game type
	public int getIsGoOn(int gameType) {
		int rtnvalue = 0;

		StringBuffer stmt = new StringBuffer();
		stmt.append(" select count(*) from ").append(
				GAME_GAME_HIST_TABLE).append(" where ").append(
				KEY_HIST_GAME_TYPE).append("=").append(gameType);
		// count(*) yields exactly one row, so rtnvalue is 0 when the type has no entries.
		Cursor cursor = db.rawQuery(stmt.toString(), null);

		if (cursor != null) {
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				rtnvalue = cursor.getInt(0);
			}
			cursor.close();
		}

		return rtnvalue;
	}

	public long insertGameHist(GameHistoryItem ghist) {
		ContentValues newTaskvalues = new ContentValues();
		newTaskvalues.put(KEY_HIST_GAME_TYPE, ghist.getGameType());
		newTaskvalues.put(KEY_HIST_ITEM1_COUNT, ghist.getItem1Count());
		newTaskvalues.put(KEY_HIST_ITEM2_COUNT, ghist.getItem2Count());
		newTaskvalues.put(KEY_HIST_ITEM3_COUNT, ghist.getItem3Count());
		newTaskvalues.put(KEY_HIST_CONTENT, ghist.getGameContent());

		// Returns the new his_id, or -1 if the insert fails.
		return db.insert(GAME_GAME_HIST_TABLE, null, newTaskvalues);
	}

	/**
	 * Creates the schema for DBAdapter; SQLiteOpenHelper calls onCreate only when the database
	 * file does not exist yet.
	 */
	private static class LinkDBOpenHelper extends SQLiteOpenHelper {

		public LinkDBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(DATABASE_CREATE_GAME);
			_db.execSQL(DATABASE_CREATE_GAME_HIST);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		}
	}
}
