package t2v.app.game.number.com;

import android.app.Activity;
import android.content.SharedPreferences;

/************************************************************
 * 설명  : 공통 클래스
 ************************************************************/
public class Common {
	public final static String LOG_TAG = "msg"; // log tag
	
	// 9. 환경 설정
	public final static String CONF_PGM_NAME = "MY_NUMBER"; // main text
	public final static String CONF_MARKET_TYPE = "T"; // market Type
	public final static String CONF_PROPERTY = "mynumber_property";
	
	// 게임 파일명.
	public static String GAME_FILE = "game.xml";
	
	/** 게임 사용 DB명 */
	public static String GAME_DB_NAME = "mygame.db";
	
	/** DB의 기본 경로 */
	public static String DB_PATH_1 = "/data/data/";
	/** DB의 기본 경로 */
	public static String DB_PATH_2 = "/databases/";
	
	/**
	 * Held only in memory, so it is true again after every process start. It gates automatic
	 * sign-in.
	 */
	public static boolean GOOGLE_LOGIN_CHECK = true;
	
	/**
	 * Mirrors the "conf_manual_view" preference only after getLinkProperty has run. Until then it
	 * is true, which shows the manual.
	 */
	private static boolean _conf_manual_view = true;
	
	// ==============================================================        환경설정       ==========================================================================
	/************************************************************
	 * 설명  : SharedPreferences 값 가져오기
	 * 입력  : Activity
	 ************************************************************/
	public static void getLinkProperty(Activity act){
		// 정보를 가져오기 위해 프리퍼런스를 얻어옵니다.
		SharedPreferences pref = act.getSharedPreferences(CONF_PROPERTY, Activity.MODE_PRIVATE);
		
		// 저장된 값이 없으면 기본값 true
		_conf_manual_view = pref.getBoolean("conf_manual_view", true);
		
	} // end getLinkProperty
	
	/************************************************************
	 * 설명  : SharedPreferences 값 저장하기
	 ************************************************************/
	public static void setLinkProperty(Activity act){
		// 정보를 저장하기 위해 context 의 프리퍼런스를 열고.
		SharedPreferences pref = act.getSharedPreferences(CONF_PROPERTY, Activity.MODE_PRIVATE);
		
		// 수정을위해 프리퍼런스를 에디트모드로 고칩니다.
		SharedPreferences.Editor edit = pref.edit();
		// Writes whatever the in-memory flag holds, so callers set it with setManualView first.
		edit.putBoolean("conf_manual_view", _conf_manual_view);
		// commit writes synchronously. Its boolean result is not checked.
		edit.commit();
	} // end setLinkProperty
	
	// 매뉴얼 보기 여부 설정
	public static void setManualView(boolean manual_view){
		_conf_manual_view = manual_view;
	} // end setManualView
	
	public static boolean getManualView(){
		return _conf_manual_view;
	} // end getManualView
	
}
