/*
 * Main menu screen: on creation it wires up the level buttons, shows a Daum banner for Korean
 * locales or an AdMob banner otherwise, and preloads the shared interstitial in Advert. It then
 * either opens the manual or starts Google sign-in. A level tap looks up a saved game through
 * DBAdapter, starts GamePlayActivity with a game type and a play type of N or G, and finishes this
 * screen. The rank button opens the leaderboards, waiting for onSignInSucceeded when the user is
 * not signed in yet. Results from the manual (1), the exit screen (3) and sign-in (9001) update
 * the shared Common.GOOGLE_LOGIN_CHECK flag.
 */
package t2v.app.game.number;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import java.io.File;

import t2v.app.game.number.com.Advert;
import t2v.app.game.number.com.Common;
import t2v.app.game.number.protocol.DBAdapter;
import t2v.app.game.number.rank.BaseGameActivity;
import t2v.util.CommUtil;

public class MainActivity extends BaseGameActivity implements View.OnClickListener {
	/**
	 * Only one of adMob and adView is assigned in onCreate, depending on the language; the other
	 * stays null, which onDestroy checks before destroying.
	 */
	AdView adMob;
	net.daum.adam.publisher.AdView adView;
	LinearLayout layoutAdMob, layoutAdam, layoutAdvert;
	DBAdapter dbAdapter;
	
	LinearLayout btnPwdLevel3, btnPwdLevel4, btnPwdLevel5, btnPwdLevel6, btnPwdLevel7, btnRank;
	/**
	 * Set when the rank button had to start sign-in, so that onSignInSucceeded opens the
	 * leaderboards afterwards and clears it; a sign-in started from onCreate leaves it false.
	 */
	boolean mCallGoogleLogin = false;
	/**
	 * Request code for the leaderboard screen; onActivityResult has no case for it, so its result
	 * falls to default.
	 */
	int REQUEST_LEADERBOARD_ALL = 9;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Kept for the activity's whole life but only opened around each saved-game lookup in
		// onClick.
		dbAdapter = new DBAdapter(this);
		
		setInit();
		
		layoutAdvert = (LinearLayout) findViewById(R.id.layout_advert);
		if(CommUtil.getLanguageInfo(this).equals("ko")){
			//한국인경우 애드팜
			layoutAdam = (LinearLayout) findViewById(R.id.layout_adam);
			layoutAdam.setVisibility(View.VISIBLE);
			adView = (net.daum.adam.publisher.AdView) findViewById(R.id.adview);
			Advert.setAdvert(adView);
		}else{
			layoutAdMob = (LinearLayout) findViewById(R.id.layout_admob);
			layoutAdMob.setVisibility(View.VISIBLE);
			adMob = (AdView) findViewById(R.id.ADMobAD);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMob.loadAd(adRequest);
		}
		
		// The interstitial must be stored in Advert before setAdmobAdListner and loadInterstitial
		// run, since both act on that static field.
		Advert.interstitialAd= new InterstitialAd(this);
		Advert.interstitialAd.setAdUnitId(Advert.ADMOB_FULL_AD_UNIT_ID);
		Advert.setAdmobAdListner();
		Advert.loadInterstitial();
		
		//환경설정 매뉴얼보기 셋팅을 가져온다.
		Common.getLinkProperty(this);
		// Request code 1 brings the manual's close back to onActivityResult, which starts sign-in
		// there, so onCreate starts sign-in either here or after the manual, not both.
		if(Common.getManualView()) {
			// 설명서 보기 전이면.
			Intent mintent = new Intent(this, ManualActivity.class);
			startActivityForResult(mintent, 1);
		} else {
			if (Common.GOOGLE_LOGIN_CHECK) {
				beginUserInitiatedSignIn();
			}
		}
	}
	
	/************************************************************
	 * 설명 : 초기값 설정 
	 ************************************************************/
	private void setInit() {
		btnPwdLevel3 = (LinearLayout)findViewById(R.id.pwd_type3);
		btnPwdLevel4 = (LinearLayout)findViewById(R.id.pwd_type4);
		btnPwdLevel5 = (LinearLayout)findViewById(R.id.pwd_type5);
		btnPwdLevel6 = (LinearLayout)findViewById(R.id.pwd_type6);
		btnPwdLevel7 = (LinearLayout)findViewById(R.id.pwd_type7);
		btnRank = (LinearLayout)findViewById(R.id.btn_rank);
		
		btnPwdLevel3.setOnClickListener(this);
		btnPwdLevel4.setOnClickListener(this);
		btnPwdLevel5.setOnClickListener(this);
		btnPwdLevel6.setOnClickListener(this);
		btnPwdLevel7.setOnClickListener(this);
		btnRank.setOnClickListener(this);
	} // end setInit
	
	/************************************************************
	 * 설명 : 클릭이벤트 
	 ************************************************************/
	@Override
	public void onClick(View v) {
		if(v == btnPwdLevel3 || v == btnPwdLevel4 || v == btnPwdLevel5 || v == btnPwdLevel6 || v == btnPwdLevel7) {
			// The level comes from the tapped button's tag, which must hold an integer string or
			// parseInt throws; the same number is passed on as paramGameType.
			int lvalue = Integer.parseInt(v.getTag().toString());
			dbAdapter.open();
			// The adapter is closed on both branches before going on, because on the dialog path
			// the user's choice arrives later in a callback.
			if(dbAdapter.getIsGoOn(lvalue) > 0){
				dbAdapter.close();
				String [] items = {getString(R.string.btn_reply),getString(R.string.btn_goon)};
				AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);
				ab.setItems(items, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,int dex){
						dialog.dismiss();
						Intent intent = new Intent(MainActivity.this,GamePlayActivity.class);
						intent.putExtra("paramGameType", lvalue);
						// Item 0 (replay) starts a new game with play type N; item 1 (continue)
						// passes G to resume the saved one.
						if(dex == 0){
							intent.putExtra("paramPlayType", "N");
						}else if(dex == 1){
							intent.putExtra("paramPlayType", "G");
						}
						MainActivity.this.startActivity(intent);
						// Finishing here keeps the main menu off the back stack behind the game.
						MainActivity.this.finish();
					}
				});
				ab.show();
			}else{
				dbAdapter.close();
				Intent intent = new Intent(this, GamePlayActivity.class);
				intent.putExtra("paramPlayType", "N");
				intent.putExtra("paramGameType", lvalue);
				startActivity(intent);
				finish();
			}
		} else if (v == btnRank) {
			if (!isSignedIn()) {
				mCallGoogleLogin = true;
				beginUserInitiatedSignIn();
			} else {
				startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
						REQUEST_LEADERBOARD_ALL);
				
			}
		}
	} // end onClick
	
	/************************************************************
	 * 설명 : 뒤로가기 Key 이벤트
	 ************************************************************/
	@Override
	public void onBackPressed() {
		// The exit screen's result returns under request code 3; only RESULT_OK finishes this
		// activity, so cancelling it keeps the menu open.
		Intent intent = new Intent(this, GameEndActivity.class);
		startActivityForResult(intent, 3);
	}
	
	/************************************************************
	 * 설명 : onActivityResult 이벤트
	 ************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1: 
				// 설명서화면에서 닫고 다시 메인으로 왓을때.(구글설정값도 안한상태이면 체크해준다.)
				if (Common.GOOGLE_LOGIN_CHECK) {
					beginUserInitiatedSignIn();
				}
				break;
			case 3 :
				// 종료하기
				if (resultCode == RESULT_OK) {
					// Turns automatic sign-in back on, undoing a cancel recorded under 9001, so
					// the next onCreate tries sign-in again.
					Common.GOOGLE_LOGIN_CHECK = true;
    				finish();
    			}
	    		break;
			case 9001: 
				// 구글 로그인 결과
				if (resultCode == RESULT_CANCELED) {
					// turn off the auto-sign-in for next time
					Common.GOOGLE_LOGIN_CHECK = false;
				}
				break;
			default :
				break;
		}
	} // end onActivityResult
	
	@Override
	public void onSignInFailed() {
	}
	
	@Override
	public void onSignInSucceeded() {
		// A successful sign-in also turns automatic sign-in back on for later starts.
		Common.GOOGLE_LOGIN_CHECK = true;
		if (mCallGoogleLogin) {
			mCallGoogleLogin = false;
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), REQUEST_LEADERBOARD_ALL);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each ad view is destroyed in its own try, so a failure in one does not skip the other;
		// errors are ignored.
		try{
			if(adView != null){
				adView.destroy();
				adView = null;
			}
		}catch(Exception ex){}
		try{
			if(adMob != null){
				adMob.destroy();
				adMob = null;
			}
		}catch(Exception ex){}
		
		// Passing null selects the app's cache directory.
		clearApplicationCache(null);
	} // end onDestroy
	
	/************************************************************
	 * 설명 : Cache를 삭제한다.
	 * 입력 : 삭제할 디렉토리 (null이면 캐시 디렉토리)
	 ************************************************************/
	private void clearApplicationCache(File dir) {
		if (dir == null) {
			dir = getCacheDir();
		}
		
		if (dir != null) {
			// listFiles returns null when the path cannot be listed; the resulting exception is
			// caught and nothing more is deleted at that level.
			File[] children = dir.listFiles();
			try {
				for (int i = 0; i < children.length; i++) {
					if (children[i].isDirectory()) {
						// Recursion empties subdirectories, but the directories themselves,
						// including the cache root, are not deleted.
						clearApplicationCache(children[i]); // 하위 디렉토리도 삭제
					} else {
						children[i].delete(); // 하위 파일 삭제
					}
				}
			} catch (Exception e) {
			}
		}
	} // end clearApplicationCache
	
	
	@Override
	public void onPause() {
		super.onPause();
	} // end onPause
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
