/*
 * Value holder for one game record, with two constructors that fill different fields. One takes
 * the id, game type, three item counts and current content; the other takes the game type, initial
 * content, play time and success. Fields a constructor skips keep their defaults: 0, empty
 * strings, and game type 3.
 */
package t2v.app.game.number.com;

public class GameHistoryItem {
	int mHisId = 0; /*ID */
	int mGameType = 3; /* 게임 Type */
	String mGameContent = ""; // 게임내용 (3,5,9,1)
	String mGameInitContent = ""; // 게임내용 (3,5,9,1)

	int mItem1Count = 0; /* 목록1 */
	int mItem2Count = 0; /* 목록2 */
	int mItem3Count = 0; /* 목록3 */
	long mPlayTime = 0; /* 플레이한 시간 */
	int mSuccess = 0; /* success */
	
	public GameHistoryItem(
			int pHisId, 
			int pGameType, 
			int pItem1Count, 
			int pItem2Count, 
			int pItem3Count, 
			String pGameContent) {
		mHisId = pHisId;
		mGameType = pGameType;
		mGameContent = pGameContent;
		mItem1Count = pItem1Count;
		mItem2Count = pItem2Count;
		mItem3Count = pItem3Count;
	}
	
	/**
	 * Leaves the id and the three item counts at 0 and the current content empty.
	 */
	public GameHistoryItem(
			int pGameType, 
			String pGameInitContent,
			long pPlayTime,
			int pSuccess) {
		mGameType = pGameType;
		mGameInitContent = pGameInitContent;
		mPlayTime = pPlayTime;
		mSuccess = pSuccess;
	}
	
	public int getHistId() {
		return mHisId;
	}
	
	public int getGameType() {
		return mGameType;
	}
	
	public String getGameContent() {
		return mGameContent;
	}
	
	public String getGameInitContent() {
		return mGameInitContent;
	}
	
	public int getItem1Count() {
		return mItem1Count;
	}
	
	public int getItem2Count() {
		return mItem2Count;
	}
	
	public int getItem3Count() {
		return mItem3Count;
	}
	
	public long getPlayTime() {
		return mPlayTime;
	}
	
	public int getSuccess() {
		return mSuccess;
	}
}
