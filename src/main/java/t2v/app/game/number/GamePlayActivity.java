/*
 * Runs one round of a number-guessing game whose digit count, paramGameType, comes from the
 * launching intent, using ten digit keys, up to seven input slots, a guess history list and a
 * running clock. onCreate opens the DBAdapter and either wipes stored state for a new game ("N")
 * or lets createGameView reload the saved secret, time and history. Each OK press scores the slots
 * against mInitValue through GameRule.getCheckNum, stores the guess and the game state, and
 * rebuilds the history list. A Handler ticks once a second and sums mStartTime's span, mSavedTime
 * and mPauseTime into mSecondsPassed, the value that is saved, resumed and submitted to the
 * leaderboard. onDestroy saves an unfinished game or deletes a won one.
 */
package t2v.app.game.number;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import t2v.app.game.number.com.Advert;
import t2v.app.game.number.com.Common;
import t2v.app.game.number.com.GameHistoryItem;
import t2v.app.game.number.com.GameRule;
import t2v.app.game.number.protocol.DBAdapter;
import t2v.app.game.number.rank.BaseGameActivity;
import t2v.util.CommUtil;

public class GamePlayActivity extends BaseGameActivity implements View.OnClickListener {

	/**
	 * Keys are found by name as btn_key_0 to btn_key_9, so this count must match the layout.
	 */
	int KEYPAD_COUNT = 10;
	/**
	 * Number of input_num_ and layout_input_ slots in the layout; slots above paramGameType are
	 * hidden.
	 */
	int INPUT_NUM_MAX_COUNT = 7;
	/**
	 * Starting values for view ids given to history rows. The setItem...Resid methods raise the
	 * counters after each use, so every inflated row's views get new ids, and the counters are not
	 * reset while the activity lives.
	 */
	int GAME_ITEM_LAYOUT_RESID = 1000;
	int GAME_ITEM_NUM = 7000;
	int GAME_ITEM_IMG = 2000;
	int GAME_ITEM_COUNT = 3000;
	int GAME_ITEM_VALUE = 5000;
	int GAME_ITEM_SUCCESS = 8000;
	
	String PREFIX_KEY_PAD = "btn_key_";
	String PREFIX_INPUT_NUMBER = "input_num_";
	String PREFIX_INPUT_LAYOUT = "layout_input_";
	String PREFIX_MSG_TALK = "msg_talk_";

	DBAdapter mDBAdapter;
	/**
	 * Secret number as comma-separated digits, e.g. "4,0,7" for three digits; passed to
	 * GameRule.getCheckNum and saved with the game.
	 */
	StringBuffer mInitValue;
	/**
	 * Elapsed milliseconds restored from a saved game; added on each tick and zeroed on resume.
	 */
	long mSavedTime;

	/**
	 * Set to 1 once the secret is guessed or a won game is reloaded; keypad presses then only show
	 * a toast, and onResume does not restart the clock.
	 */
	int mGameSuccess = 0;

	ImageView imgGameType;
	LinearLayout btnRank;
	LinearLayout btnKeyOk;
	LinearLayout btnKeyBack;
	LinearLayout layoutGameHist;

	AdView adMob;

	net.daum.adam.publisher.AdView adView;

	LinearLayout layoutAdvert;
	LinearLayout layoutAdam;
	LinearLayout layoutAdMob;

	/**
	 * Digit count of the secret, which is also the number of active slots and the value of
	 * result[0] that counts as a win.
	 */
	private int paramGameType = 3;
	/**
	 * "N" starts a new game; any other value reloads the saved one, and onResume tests for "G".
	 */
	private String paramPlayType = "N";

	private Handler timer = new Handler();
	TextView timeview;

	TextView txMsg;

	/**
	 * Holds milliseconds, cut to whole seconds by each tick.
	 */
	private long mSecondsPassed = 0;
	private boolean isStarted = false;
	private long mStartTime = 0;
	private long mPauseTime = 0;
	private boolean mIsPause = false;

	/**
	 * Set when the rank button starts sign-in, so onSignInSucceeded opens the leaderboards only
	 * for that request.
	 */
	boolean mCallGoogleLogin = false;

	int REQUEST_LEADERBOARD = 7;
	int REQUEST_LEADERBOARD_ALL = 9;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_play);

		Intent pintent = getIntent();
		paramGameType = pintent.getIntExtra("paramGameType", 3);
		paramPlayType = pintent.getStringExtra("paramPlayType");

		mDBAdapter = new DBAdapter(this);
		mDBAdapter.open();

		// A new game drops this type's stored game and history, so createGameView starts clean.
		if (paramPlayType.equals("N")) {
			mDBAdapter.deleteGameInfo(paramGameType);
			mDBAdapter.deleteGameHistory(paramGameType);
		}

		// setInit ends in createGameView, which reads the DB, so the adapter must already be open.
		setInit();

		layoutAdvert = (LinearLayout) findViewById(R.id.layout_advert);

		// 언어에 따른 광고 셋팅(한국 : 다음광고, 그외 : AdMob)
		if (CommUtil.getLanguageInfo(GamePlayActivity.this).equals("ko")) {
			layoutAdam = (LinearLayout) findViewById(R.id.layout_adam);

			layoutAdam.setVisibility(View.VISIBLE);
			adView = (net.daum.adam.publisher.AdView) findViewById(R.id.adview);
			Advert.setAdvert(adView);
		} else {
			layoutAdMob = (LinearLayout) findViewById(R.id.layout_admob);

			layoutAdMob.setVisibility(View.VISIBLE);
			adMob = (AdView) findViewById(R.id.ADMobAD);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMob.loadAd(adRequest);
		}
		
		// Sign-in starts automatically once any earlier sign-in has succeeded, because
		// onSignInSucceeded sets this shared flag.
		if( Common.GOOGLE_LOGIN_CHECK == true){
			beginUserInitiatedSignIn();
		}
	}

	private void setInit() {

		layoutGameHist = (LinearLayout) findViewById(R.id.layout_game_hist);
		imgGameType = (ImageView) findViewById(R.id.img_game_type);

		switch( paramGameType) {
		case 3:
			imgGameType.setImageResource(R.drawable.im05);
			break;
			
		case 4:
			imgGameType.setImageResource(R.drawable.im06);
			break;
			
		case 5:
			imgGameType.setImageResource(R.drawable.im07);
			break;
			
		case 6:
			imgGameType.setImageResource(R.drawable.im08);
			break;
			
		case 7:
			imgGameType.setImageResource(R.drawable.im09);
			break;
		}
		
		txMsg = (TextView) findViewById(R.id.msg);

		btnRank = (LinearLayout) findViewById(R.id.btn_rank);
		btnRank.setOnClickListener(this);

		timeview = (TextView) findViewById(R.id.play_time);

		btnKeyOk = (LinearLayout) findViewById(R.id.btn_key_ok);
		btnKeyBack = (LinearLayout) findViewById(R.id.btn_key_back);

		btnKeyOk.setOnClickListener(this);
		btnKeyBack.setOnClickListener(this);

		for (int i = 0; i < KEYPAD_COUNT; i++) {
			final int resid = getResources().getIdentifier(PREFIX_KEY_PAD + i,
					"id", getPackageName());
			LinearLayout layout = (LinearLayout) findViewById(resid);
			// Each key's tag holds its digit, and ":0" is appended so the tag reads
			// "<digit>:<flag>", e.g. "5:0". The handlers read the digit with substring(0, 1), so
			// each layout tag must be a single digit.
			layout.setTag(layout.getTag().toString() + ":0");

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// After a win a key only shows a toast; otherwise the first digit press also
					// starts the clock.
					if (mGameSuccess == 1) {
						CommUtil.setToastPosition(GamePlayActivity.this, getString(R.string.msg_finished_game));
					} else {
						int numvalue = Integer.parseInt(v.getTag().toString()
								.substring(0, 1));

						setInputNumber(numvalue);

						if (isStarted != true) {
							startTimer();
							isStarted = true;
						}
					}
				}
			});

			layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					// Reads the flag after the colon. A long press flips it, swaps the key's
					// background and makes the key unclickable or clickable again, keeping the
					// digit in front.
					int toogle = Integer.parseInt(v.getTag().toString()
							.substring(2));

					if (toogle == 1) {
						v.setClickable(true);
						v.setTag(v.getTag().toString().substring(0, 1)
								+ ":0");
						
						v.setBackgroundResource(R.drawable.sbtn_012);
					} else {
						v.setClickable(false);
						v.setTag(v.getTag().toString().substring(0, 1)
								+ ":1");
						v.setBackgroundResource(R.drawable.edgeline_01_1);
					}

					return true;
				}
			});
		}

		// initVariable empties all seven slots before createGameView hides the unused ones and
		// loads the game.
		initVariable();
		createGameView();
	}

	private void initVariable() {
		mInitValue = new StringBuffer();
		for (int i = 1; i <= INPUT_NUM_MAX_COUNT; i++) {
			int resid = getResources().getIdentifier(
					PREFIX_INPUT_NUMBER + i, "id", getPackageName());
			TextView tx = (TextView) findViewById(resid);
			tx.setText("");
			// Tag 0 marks an empty slot and 1 a filled one; the slot methods read this tag rather
			// than the text.
			tx.setTag(0);
		}
	}

	/**
	 * Puts the digit into the first empty slot. Filled slots always form a prefix, because digits
	 * go to the first empty slot and delInputNumber clears the last filled one, so the inner loop
	 * only parses slots that hold text. With slots 3,7,_ a press of 7 matches slot 2 during the
	 * check for slot 3 and is rejected, while a press of 1 fills slot 3. When all slots are full
	 * nothing changes.
	 */
	private void setInputNumber(int numValue) {

		for (int i = 1; i <= paramGameType; i++) {
			int resid = getResources().getIdentifier(
					PREFIX_INPUT_NUMBER + i, "id", getPackageName());
			TextView txNum = (TextView) findViewById(resid);

			int isSet = Integer.parseInt(txNum.getTag().toString());

			// 중복된 숫자인지 체크
			for (int j = 1; j < i; j++) {
				int resid1 = getResources().getIdentifier(
						PREFIX_INPUT_NUMBER + j, "id", getPackageName());
				TextView chkNum = (TextView) findViewById(resid1);

				if ((Integer.parseInt(chkNum.getText().toString()) == numValue)) {
					CommUtil.setToastPosition(GamePlayActivity.this, getString(R.string.msg_same_number));
					return;
				}
			}

			if (isSet == 0) {
				setToggleNumText(true, txNum, numValue);
				break;
			}
		}
	}

	/**
	 * Clears the highest-numbered filled slot, so the back key removes digits in reverse entry
	 * order; with nothing filled it does nothing.
	 */
	private void delInputNumber() {
		for (int i = paramGameType; i >= 1; i--) {
			int resid = getResources().getIdentifier(
					PREFIX_INPUT_NUMBER + i, "id", getPackageName());
			TextView txNum = (TextView) findViewById(resid);

			int isSet = Integer.parseInt(txNum.getTag().toString());

			if (isSet == 1) {
				setToggleNumText(false, txNum, 0);
				break;
			}
		}
	}

	/**
	 * True when at least one active slot is filled.
	 */
	private boolean checkInputValue() {
		boolean rtn = false;

		for (int i = 1; i <= paramGameType; i++) {
			int resid = getResources().getIdentifier(
					PREFIX_INPUT_NUMBER + i, "id", getPackageName());
			TextView tx = (TextView) findViewById(resid);

			int tagValue = Integer.parseInt(tx.getTag().toString());

			if (tagValue == 1) {
				rtn = true;
				break;
			}
		}

		return rtn;
	}

	/**
	 * Joins all active slots with commas, e.g. "3,0,8". If any slot is empty it shows a toast and
	 * returns null, which the caller treats as no guess.
	 */
	private String checkInputFill() {
		StringBuffer str = new StringBuffer();

		for (int i = 1; i <= paramGameType; i++) {
			int resid = getResources().getIdentifier(
					PREFIX_INPUT_NUMBER + i, "id", getPackageName());
			TextView tx = (TextView) findViewById(resid);

			int tagValue = Integer.parseInt(tx.getTag().toString());

			if (tagValue == 0) {
				CommUtil.setToastPosition(GamePlayActivity.this, getString(R.string.msg_input_mandatory));
				return null;
			} else {
				if (i > 1) {
					str.append(",");
				}

				str.append(tx.getText());
			}
		}

		return str.toString();
	}

	private void setToggleNumText(boolean isEnable, TextView txview, int value) {
		if (isEnable) {
			txview.setText(Integer.toString(value));
			txview.setTag(1);
		} else {
			txview.setText("");
			txview.setTag(0);
		}
	}

	private void createGameView() {

		// Hides the slots above the game size; type 4, for example, hides layout_input_5 to
		// layout_input_7.
		if (paramGameType < INPUT_NUM_MAX_COUNT) {
			for (int i = paramGameType + 1; i <= INPUT_NUM_MAX_COUNT; i++) {
				int resid = getResources().getIdentifier(
						PREFIX_INPUT_LAYOUT + i, "id", getPackageName());
				LinearLayout laInput = (LinearLayout) findViewById(resid);
				laInput.setVisibility(View.GONE);
			}
		}

		mInitValue = new StringBuffer();
		
		if (paramPlayType.equals("N")) {
			LinkedList<Integer> rtnvalue = GameRule.getRandomNumber();

			for (int i = 0; i < paramGameType; i++) {
				if (i > 0) {
					mInitValue.append(",");
				}

				// Takes the first paramGameType values of the random list and writes a 10 as 0, so
				// a list starting 10,4,2 gives "0,4,2" for type 3.
				int pvalue = rtnvalue.get(i);
				if( pvalue == 10) {
					pvalue = 0;
				}
				mInitValue.append(pvalue);
			}

			mSavedTime = 0;
			timeview.setText("00:00:00");
		} else {
			// For a saved game this restores the secret, the clock and the win flag. The clock
			// restarts at once, while a new game waits for the first key.
			GameHistoryItem item = mDBAdapter.getGameInfo(paramGameType);

			mInitValue.append(item.getGameInitContent());
			mSavedTime = item.getPlayTime();
			mSecondsPassed = mSavedTime;

			int[] rtnvalue = parseTime(mSavedTime);

			timeview.setText(String.format("%02d:%02d:%02d", rtnvalue[0], rtnvalue[1], rtnvalue[2]));

			if (item.getSuccess() == 1) {
				mGameSuccess = 1;
			}
			if (isStarted != true) {
				startTimer();
				isStarted = true;
			}
		}

		// A nonzero count from getIsGoOn shows the stored history rows; zero hides the list.
		int gcount = mDBAdapter.getIsGoOn(paramGameType);

		if (gcount == 0) {
			layoutGameHist.setVisibility(View.GONE);
		} else {
			createHistoryItem();
		}
	}

	/**
	 * Rebuilds the whole list from the DB on every call; a null result hides it.
	 */
	private void createHistoryItem() {

		layoutGameHist.setVisibility(View.VISIBLE);
		layoutGameHist.removeAllViews();

		LayoutInflater inflater = 
				(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ArrayList<GameHistoryItem> itm_arr = mDBAdapter
				.getGameHistory(paramGameType);

		if (itm_arr == null) {
			layoutGameHist.setVisibility(View.GONE);
		} else {
			int cnt = itm_arr.size();

			for (int i = 0; i < itm_arr.size(); i++) {
				// Passing layoutGameHist as root attaches the new row and returns layoutGameHist
				// itself, not the row. setGameItemInit can find the new row's views by layout id
				// only because the views of earlier rows were already given new ids.
				LinearLayout lView = (LinearLayout) inflater.inflate(R.layout.number_item, layoutGameHist);
				GameHistoryItem itm = itm_arr.get(i);

				lView.setId(GAME_ITEM_LAYOUT_RESID + (i + 1));

				int isSuccess = 0;

				// A row whose first count equals the digit count is the winning guess and is drawn
				// with the success label.
				if (itm.getItem1Count() == paramGameType) {
					isSuccess = 1;
				}

				// Rows are numbered downward from the list size, so three stored guesses read 3,
				// 2, 1 in list order.
				setGameItemInit(cnt - i, lView, itm, isSuccess);
			}
		}
	}

	/**
	 * Fills one row and gives each view a new id from its counter right after finding it, so the
	 * next row's lookups by layout id can't reach this row's views.
	 */
	private void setGameItemInit(int position, View view, GameHistoryItem itm, int isSuccess) {

		// 회차
		TextView itemNum = (TextView) view.findViewById(R.id.itm_num);
		itemNum.setText(Integer.toString(position));
		itemNum.setId(GAME_ITEM_NUM);
		setItemNumResid();

		// item1
		ImageView item1img = (ImageView) view.findViewById(R.id.itm1_img);
		TextView item1count = (TextView) view.findViewById(R.id.itm1_count);
		item1img.setId(GAME_ITEM_IMG);
		item1count.setId(GAME_ITEM_COUNT);
		item1count.setText(Integer.toString(itm.getItem1Count()));
		setItemImgResid();

		// A zero count gets the dimmed image and black text; any other count is coloured.
		if (itm.getItem1Count() == 0) {
			item1count.setTextColor(Color.parseColor("#000000"));
			item1img.setImageResource(R.drawable.im02_1);
		} else {
			item1count.setTextColor(Color.parseColor("#FF3300"));
			item1img.setImageResource(R.drawable.im02);
		}

		// item2
		ImageView item2img = (ImageView) view.findViewById(R.id.itm2_img);
		TextView item2count = (TextView) view.findViewById(R.id.itm2_count);
		item2img.setId(GAME_ITEM_IMG);
		item2count.setId(GAME_ITEM_COUNT);
		item2count.setText(Integer.toString(itm.getItem2Count()));
		setItemImgResid();

		if (itm.getItem2Count() == 0) {
			item2count.setTextColor(Color.parseColor("#000000"));
			item2img.setImageResource(R.drawable.im03_1);
		} else {
			item2count.setTextColor(Color.parseColor("#1392E8"));
			item2img.setImageResource(R.drawable.im03);
		}

		// item3
		ImageView item3img = (ImageView) view.findViewById(R.id.itm3_img);
		TextView item3count = (TextView) view.findViewById(R.id.itm3_count);
		item3img.setId(GAME_ITEM_IMG);
		item3count.setId(GAME_ITEM_COUNT);
		item3count.setText(Integer.toString(itm.getItem3Count()));
		setItemImgResid();

		// item value
		TextView itemvalue = (TextView) view.findViewById(R.id.itm_value);
		itemvalue.setId(GAME_ITEM_VALUE);
		// Shows the guess without commas, e.g. "3,0,8" becomes "308".
		itemvalue.setText(itm.getGameContent().replace(",", ""));
		setItemValueResid();

		// item success
		TextView itemSuccess = (TextView) view.findViewById(R.id.itm_success);
		itemSuccess.setId(GAME_ITEM_SUCCESS);
		setItemSuccessResid();

		// A winning row hides all three counts and shows only the success label.
		if (isSuccess == 1) {
			item1img.setVisibility(View.GONE);
			item1count.setVisibility(View.GONE);
			item2img.setVisibility(View.GONE);
			item2count.setVisibility(View.GONE);
			item3img.setVisibility(View.GONE);
			item3count.setVisibility(View.GONE);
			itemSuccess.setVisibility(View.VISIBLE);
		} else {
			itemSuccess.setVisibility(View.GONE);
		}
	}

	/**
	 * Image and count ids advance together, once for each of the three items in a row.
	 */
	private void setItemImgResid() {
		GAME_ITEM_IMG++;
		GAME_ITEM_COUNT++;
	}

	private void setItemValueResid() {
		GAME_ITEM_VALUE++;
	}

	private void setItemNumResid() {
		GAME_ITEM_NUM++;
	}

	private void setItemSuccessResid() {
		GAME_ITEM_SUCCESS++;
	}

	@Override
	public void onClick(View view) {

		if (view == btnRank) {
			
			// Without sign-in the request is remembered, and onSignInSucceeded opens the
			// leaderboards once sign-in completes.
			if( !isSignedIn()) {
				mCallGoogleLogin = true;
				beginUserInitiatedSignIn();
				
			} else {
				startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), REQUEST_LEADERBOARD_ALL);
			}
		} else if (view == btnKeyBack) {

			// Starts the clock only when a slot is filled and the clock is not already running.
			if (checkInputValue() && isStarted != true) {
				startTimer();
				isStarted = true;
			}

			delInputNumber();
		} else if (view == btnKeyOk) {

			String str = checkInputFill();

			if (str != null) {
				if (isStarted != true) {
					startTimer();
					isStarted = true;
				}

				// Scores the guess against the secret. result[0] equal to the digit count is a
				// win, and all three values are stored with the guess.
				int[] result = GameRule.getCheckNum(mInitValue.toString(),
						str);

				GameHistoryItem item = new GameHistoryItem(0, paramGameType,
						result[0], result[1], result[2], str);

				// Reopens the adapter if it reports closed, so the writes below can run.
				if (!mDBAdapter.isOpen()) {
					mDBAdapter.open();
				}

				mDBAdapter.insertGameHist(item);

				txMsg.setVisibility(View.GONE);

				if (result[0] == paramGameType) {
					int num = GameRule.getMsgRandomNumber();
					int msgResId = getResources().getIdentifier(
							PREFIX_MSG_TALK + num, "string", getPackageName());

					txMsg.setVisibility(View.VISIBLE);

					// getIdentifier returns 0 when no msg_talk_ string exists for the random
					// number, so the default message is shown.
					if (msgResId == 0) {
						txMsg.setText(getString(R.string.msg_talk_default));
					} else {
						txMsg.setText(getString(msgResId));
					}

					// The clock stops before the score is submitted, so mSecondsPassed holds the
					// last whole-second tick.
					stopTimer();
					mGameSuccess = 1;
					
					callGoogleRank();
				}

				// The game row is saved after every guess with the current time and win flag, so a
				// reload resumes from this point.
				GameHistoryItem item1 = new GameHistoryItem(paramGameType,
						mInitValue.toString(), mSecondsPassed, mGameSuccess);
				mDBAdapter.insertGame(item1);

				createHistoryItem();

				// Clears the slots for the next guess after the history is redrawn.
				for (int i = paramGameType; i >= 1; i--) {

					int resid = getResources().getIdentifier(
							PREFIX_INPUT_NUMBER + i, "id", getPackageName());
					TextView num = (TextView) findViewById(resid);
					num.setText("");
					num.setTag(0);
				}
			}
		}
	}

	/**
	 * Counts from now. Removing pending callbacks first keeps only one tick queued, and the first
	 * tick comes after one second. Time already played must sit in mSavedTime or mPauseTime, since
	 * the span from mStartTime covers only this run.
	 */
	public void startTimer() {
		mStartTime = System.currentTimeMillis();
		timer.removeCallbacks(updateTimeElasped);
		timer.postDelayed(updateTimeElasped, 1000);
	}

	/**
	 * Clears isStarted so a later key press or onResume restarts the clock.
	 */
	public void stopTimer() {
		isStarted = false;
		timer.removeCallbacks(updateTimeElasped);
	}

	private Runnable updateTimeElasped = new Runnable() {
		@Override
		public void run() {
			// Elapsed time is this run's span plus the saved and paused totals; e.g. 2,500 ms
			// since start plus 60,000 saved gives 62,500 ms, shown as 00:01:02.
			long currentMilliseconds = System.currentTimeMillis() - mStartTime
					+ mSavedTime + mPauseTime;
			
			int[] rtnvalue = parseTime(currentMilliseconds);

			timeview.setText(String.format("%02d:%02d:%02d",
					rtnvalue[0], rtnvalue[1], rtnvalue[2]));

			// Rebuilds the value from the parsed fields, dropping the sub-second part, so 62,500
			// ms is stored as 62,000.
			mSecondsPassed = TimeUnit.HOURS.toMillis(rtnvalue[0]) + TimeUnit.MINUTES.toMillis(rtnvalue[1]) + TimeUnit.SECONDS.toMillis(rtnvalue[2]);
			
			timer.postDelayed(this, 1000);
		}
	};

	/**
	 * Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 ms gives 3,725
	 * s, which becomes 62 min 5 s and then 1 h 2 min, so the result is {1, 2, 5}. Hours are not
	 * wrapped at 24.
	 */
	private int[] parseTime(long milliseconds) {
		int[] time = new int[3];

		for (int i = 0; i < 3; i++) {
			time[i] = 0;
		}

		int seconds = (int) (milliseconds / 1000);
		int minutes = seconds / 60;
		seconds = seconds - minutes * 60;
		int hours = minutes / 60;
		minutes = minutes - hours * 60;

		time[0] = hours;
		time[1] = minutes;
		time[2] = seconds;

		return time;
	}

	/**
	 * Records the sign-in in the shared flag read by onCreate, and opens the leaderboards only
	 * when the rank button asked for sign-in.
	 */
	@Override
	public void onSignInSucceeded() {
		Common.GOOGLE_LOGIN_CHECK = true;
		
		if( mCallGoogleLogin) {
			mCallGoogleLogin = false;
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
					getApiClient()), REQUEST_LEADERBOARD_ALL);
		}
	}

	/**
	 * Submits mSecondsPassed, in milliseconds, to the leaderboard for this digit count. With no
	 * network or no sign-in it returns, and this class does not submit that time later.
	 */
	private void callGoogleRank() {
		
		if(!CommUtil.isNetwork(this)|| !isSignedIn()){
			return;
		}
		
		switch (paramGameType) {
		case 3:
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_number_3_time),
					mSecondsPassed);
			break;
			
		case 4:
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_number_4_time),
					mSecondsPassed);
			break;
			
		case 5:
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_number_5_time),
					mSecondsPassed);
			break;
			
		case 6:
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_number_6_time),
					mSecondsPassed);
			break;
			
		case 7:
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_number_7_time),
					mSecondsPassed);
			break;
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
  	public void onPause() {
		
		super.onPause();
		
		// The elapsed time is carried in mPauseTime. onResume then sets mSecondsPassed to it and
		// zeroes mSavedTime, because the carried value already includes the saved time and would
		// otherwise be counted twice.
		mPauseTime = mSecondsPassed;

		mIsPause = true;
		stopTimer();
  	}
	
	@Override
	public void onResume() {
		super.onResume();

		// A resumed saved game restarts the timer on return. A new game restarts it only if at
		// least one tick happened; otherwise it waits for the first key press. A won game's timer
		// stays stopped.
		if (mIsPause && paramPlayType.equals("G")) {
			mSecondsPassed = mPauseTime;
			mSavedTime = 0;
	
			if (isStarted != true && mGameSuccess == 0) {
				startTimer();
				isStarted = true;
			}
	
			mIsPause = false;
		} else if (mIsPause && mSecondsPassed > 0) {
			mSecondsPassed = mPauseTime;
			mSavedTime = 0;
	
			if (isStarted != true && mGameSuccess == 0) {
				startTimer();
				isStarted = true;
			}
	
			mIsPause = false;
		}
	}
	
	/** Called when leaving the activity */
	@Override
	public void onBackPressed() {
		// Replaces the default back action by finishing this screen and starting MainActivity.
		Intent intent = new Intent(this, MainActivity.class);
		finish();
		startActivity(intent);
	}

	/** Called when leaving the activity */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (!mDBAdapter.isOpen()) {
			mDBAdapter.open();
		}

		// An unfinished game is saved with its elapsed time so it can be reloaded; a won game's
		// stored state and history are removed.
		if (mGameSuccess == 0) {
			GameHistoryItem item = new GameHistoryItem(paramGameType,
					mInitValue.toString(), mSecondsPassed, 0);

			mDBAdapter.insertGame(item);
		} else {
			mDBAdapter.deleteGameInfo(paramGameType);
			mDBAdapter.deleteGameHistory(paramGameType);
		}

		// Stops the tick loop so the Runnable does not post again after destruction.
		stopTimer();
		timer.removeMessages(0);

		// Each release sits in its own try, so a failure in one does not skip the others.
		try {
			if (mDBAdapter != null) {
				mDBAdapter.close();
			}
		} catch (Exception e) {
		}

		try {
			if (adView != null) {
				adView.destroy();
				adView = null;
			}
		} catch (Exception e) {
		}

		try {
			if (adMob != null) {
				adMob.destroy();
				adMob = null;
			}
		} catch (Exception e) {
		}
	}
}
