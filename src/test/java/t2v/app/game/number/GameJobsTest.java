package t2v.app.game.number;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import t2v.app.game.number.com.Common;
import t2v.app.game.number.com.GameHistoryItem;
import t2v.app.game.number.com.GameRule;
import t2v.app.game.number.protocol.DBAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job of the game, driven from MainActivity as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * Common.GOOGLE_LOGIN_CHECK is a static field, so it is set before every test instead of
	 * relying on a value another test may have left.
	 */
	@Before
	public void setUp() {
		Common.GOOGLE_LOGIN_CHECK = true;
	}

	// ---------------------------------------------------------------- helpers

	private static void skipManual() {
		// Must run before startMenu: with conf_manual_view false the menu starts no ManualActivity
		// (job2), so the next started intent is the one a click opens. commit writes at once, so
		// the menu reads the new value.
		RuntimeEnvironment.getApplication().getSharedPreferences(Common.CONF_PROPERTY, Activity.MODE_PRIVATE)
				.edit().putBoolean("conf_manual_view", false).commit();
	}

	private static MainActivity startMenu() {
		// setup drives the activity through create, start and resume, so its start-up work, such
		// as opening the manual or loading ads, has already run when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the level button on a fresh menu and starts the game it opens. */
	private static ActivityController<GamePlayActivity> openLevel(int level) {
		MainActivity menu = startMenu();
		// The click finishes the menu and starts GamePlayActivity (job3), and that intent is
		// popped here. This only works when skipManual ran first, since otherwise the manual's
		// intent is also pending.
		menu.findViewById(id(menu, "pwd_type" + level)).performClick();
		return startGame(shadowOf(menu).getNextStartedActivity());
	}

	private static ActivityController<GamePlayActivity> startGame(Intent intent) {
		return Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
	}

	private static int id(Activity activity, String name) {
		// Looks views up by name so loops can build names such as "input_num_" + i. getIdentifier
		// returns 0 when no resource has that name.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static View key(Activity game, String digit) {
		return game.findViewById(id(game, "btn_key_" + digit));
	}

	private static String slots(Activity game, int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			// Each slot's text is followed by '|', so empty slots still show: with 1 and 2 typed
			// on level 7 the result is "1|2" and six more bars.
			s.append(((TextView) game.findViewById(id(game, "input_num_" + i))).getText()).append('|');
		}
		return s.toString();
	}

	/** Types the digits on the keypad and presses OK. */
	private static void guess(GamePlayActivity game, String digits) {
		for (char c : digits.toCharArray()) {
			// Each character presses the key named btn_key_ plus that character, so the digits are
			// passed without commas.
			key(game, String.valueOf(c)).performClick();
		}
		game.findViewById(R.id.btn_key_ok).performClick();
	}

	/** The hidden answer as the game keeps it: the saved game row of that level. */
	private static String answer(int level) {
		// The answer is kept as comma-separated digits such as "3,0,7". A new game has no saved
		// row before its first guess (job7), so tests read it after guessing.
		return openDb().getGameInfo(level).getGameInitContent();
	}

	private static DBAdapter openDb() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		return db;
	}

	private static String time(Activity game) {
		return ((TextView) game.findViewById(R.id.play_time)).getText().toString();
	}

	private static void tick(int seconds) {
		// Advances the main looper's clock by that many seconds and runs what falls due, which is
		// what moves the play_time text in these tests.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** History rows top to bottom, each as "number value strikes balls outs". */
	private static String rows(GamePlayActivity game) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < game.layoutGameHist.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) game.layoutGameHist.getChildAt(i);
			// Child 0 is the guess number, 7 the guess without commas, and 2, 4 and 6 the strike,
			// ball and out counts, as job4 checks. The newest guess is the first row.
			for (int c : new int[] {0, 7, 2, 4, 6}) {
				s.append(((TextView) row.getChildAt(c)).getText()).append(c == 6 ? "\n" : " ");
			}
		}
		return s.toString();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void job1_startShowsMenuWithAdMobAndLogsInterstitialFailure() {
		skipManual();
		MainActivity menu = startMenu();
		for (String name : new String[] {"pwd_type3", "pwd_type4", "pwd_type5", "pwd_type6", "pwd_type7", "btn_rank"}) {
			LinearLayout button = menu.findViewById(id(menu, name));
			assertTrue(button.isShown());
			assertFalse(((TextView) button.getChildAt(0)).getText().toString().isEmpty());
		}
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_admob).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.layout_adam).getVisibility());
		assertTrue(ShadowLog.getLogsForTag("msg").stream().anyMatch(l -> l.msg.equals("onAdFailedToLoad (No fill)")));
	}

	@Test
	@Config(qualifiers = "ko")
	public void job1_koreanDeviceSetsUpAdamBanner() {
		skipManual();
		MainActivity menu = startMenu();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_adam).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.adview).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.layout_admob).getVisibility());
	}

	@Test
	public void job2_manualShowsUntilDontShowAgain() {
		MainActivity menu = startMenu();
		// No skipManual here: with fresh preferences the manual opens at start with request code
		// 1, and the player stays signed out until it returns.
		assertFalse(menu.isSignedIn());
		assertEquals(1, shadowOf(menu).getNextStartedActivityForResult().requestCode);
		Intent manualIntent = shadowOf(menu).getNextStartedActivity();
		assertEquals(ManualActivity.class.getName(), manualIntent.getComponent().getClassName());

		// close: shown again next start; closing starts sign-in
		ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, manualIntent).setup().get();
		manual.findViewById(R.id.btn_close).performClick();
		assertTrue(manual.isFinishing());
		shadowOf(menu).receiveResult(manualIntent, Activity.RESULT_CANCELED, null);
		assertTrue(menu.isSignedIn());

		// Closing does not save the preference, so a second menu opens the manual again.
		MainActivity menu2 = startMenu();
		manualIntent = shadowOf(menu2).getNextStartedActivity();
		assertEquals(ManualActivity.class.getName(), manualIntent.getComponent().getClassName());

		// don't show again: saved, next start goes straight to the menu
		manual = Robolectric.buildActivity(ManualActivity.class, manualIntent).setup().get();
		manual.findViewById(R.id.btn_review).performClick();
		assertTrue(manual.isFinishing());
		assertFalse(manual.getSharedPreferences(Common.CONF_PROPERTY, Activity.MODE_PRIVATE).getBoolean("conf_manual_view", true));
		assertNull(shadowOf(startMenu()).getNextStartedActivity());
	}

	@Test
	public void job3_levelButtonStartsNewGame() {
		skipManual();
		MainActivity menu = startMenu();
		// paramPlayType N marks a new game; job7 shows G when a left game is continued.
		menu.findViewById(R.id.pwd_type4).performClick();
		assertTrue(menu.isFinishing());
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(4, intent.getIntExtra("paramGameType", 0));
		assertEquals("N", intent.getStringExtra("paramPlayType"));

		GamePlayActivity game = startGame(intent).get();
		ImageView image = game.findViewById(R.id.img_game_type);
		assertEquals(R.drawable.im06, shadowOf(image.getDrawable()).getCreatedFromResId());
		for (int i = 1; i <= 7; i++) {
			assertEquals(i <= 4 ? View.VISIBLE : View.GONE, game.findViewById(id(game, "layout_input_" + i)).getVisibility());
		}
		assertEquals("00:00:00", time(game));

		guess(game, "1234");
		// Read after a guess because a fresh game has no saved row until then. It must hold four
		// distinct digits.
		String[] digits = answer(4).split(",");
		assertEquals(4, digits.length);
		assertEquals(4, Arrays.stream(digits).distinct().filter(d -> d.matches("[0-9]")).count());
	}

	@Test
	public void job4_guessingFillsSlotsAndAddsHistoryRows() {
		skipManual();
		GamePlayActivity game = openLevel(7).get();
		key(game, "1").performClick();
		key(game, "2").performClick();
		assertEquals("1|2||||||", slots(game, 7));
		key(game, "1").performClick();
		// Typing a digit already in the slots shows msg_same_number and leaves the slots as they
		// were.
		assertEquals(game.getString(R.string.msg_same_number), ShadowToast.getTextOfLatestToast());
		assertEquals("1|2||||||", slots(game, 7));
		game.findViewById(R.id.btn_key_back).performClick();
		assertEquals("1|||||||", slots(game, 7));
		game.findViewById(R.id.btn_key_ok).performClick();
		// OK with fewer digits than the level needs shows msg_input_mandatory and keeps the typed
		// 1, so the next guess makes 1234567.
		assertEquals(game.getString(R.string.msg_input_mandatory), ShadowToast.getTextOfLatestToast());

		guess(game, "234567");
		String answer = answer(7);
		int[] first = GameRule.getCheckNum(answer, "1,2,3,4,5,6,7");
		guess(game, "7654321");
		int[] second = GameRule.getCheckNum(answer, "7,6,5,4,3,2,1");
		assertEquals("|||||||", slots(game, 7));
		assertEquals("2 7654321 " + second[0] + " " + second[1] + " " + second[2] + "\n"
				+ "1 1234567 " + first[0] + " " + first[1] + " " + first[2] + "\n", rows(game));

		DBAdapter db = openDb();
		// getIsGoOn counts the level's history rows, two here, and history comes back newest
		// first.
		assertEquals(2, db.getIsGoOn(7));
		assertEquals("7,6,5,4,3,2,1", db.getGameHistory(7).get(0).getGameContent());
	}

	@Test
	public void job5_longPressCrossesKeyOutAndBack() {
		skipManual();
		GamePlayActivity game = openLevel(3).get();
		View key = key(game, "7");
		assertTrue(key.performLongClick());
		assertFalse(key.isClickable());
		assertEquals(R.drawable.edgeline_01_1, shadowOf(key.getBackground()).getCreatedFromResId());
		assertTrue(key.performLongClick());
		assertTrue(key.isClickable());
		assertEquals(R.drawable.sbtn_012, shadowOf(key.getBackground()).getCreatedFromResId());
	}

	@Test
	public void job6_winningStopsClockSubmitsTimeAndDeletesGameOnLeave() {
		skipManual();
		ActivityController<GamePlayActivity> controller = openLevel(7);
		GamePlayActivity game = controller.get();
		// The first guess starts the clock (job10), so the 61 seconds ticked next count before the
		// winning guess.
		guess(game, "1234567");
		tick(61);
		guess(game, answer(7).replace(",", ""));

		TextView msg = game.findViewById(R.id.msg);
		assertTrue(msg.isShown());
		assertEquals(game.getString(R.string.msg_talk_default), msg.getText().toString());
		String wonAt = time(game);
		assertEquals("00:01:01", wonAt);
		tick(5);
		// After a win the clock no longer moves.
		assertEquals(wonAt, time(game));
		LinearLayout row = (LinearLayout) game.layoutGameHist.getChildAt(0);
		// On the winning row child 8 is shown and the strike count at child 2 is hidden.
		assertEquals(View.VISIBLE, row.getChildAt(8).getVisibility());
		assertEquals(View.GONE, row.getChildAt(2).getVisibility());

		key(game, "1").performClick();
		assertEquals(game.getString(R.string.msg_finished_game), ShadowToast.getTextOfLatestToast());

		game.findViewById(R.id.btn_rank).performClick();
		Intent board = shadowOf(game).getNextStartedActivity();
		assertEquals(61000L, board.getLongExtra(game.getString(R.string.leaderboard_number_7_time), -1));

		game.onBackPressed();
		controller.pause().stop().destroy();
		DBAdapter db = openDb();
		// Leaving a won game removes its saved row and its history.
		assertNull(db.getGameInfo(7));
		assertEquals(0, db.getIsGoOn(7));
	}

	@Test
	public void job7_leftGameOffersRestartAndContinue() {
		skipManual();
		ActivityController<GamePlayActivity> controller = openLevel(7);
		GamePlayActivity game = controller.get();
		guess(game, "1234567");
		String answer = answer(7);
		tick(7);
		// Back from a game goes to the menu. The saved row and history stay, so the menu then
		// offers a choice for level 7.
		game.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();

		// Continue
		MainActivity menu = startMenu();
		menu.findViewById(R.id.pwd_type7).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals("G", intent.getStringExtra("paramPlayType"));
		ActivityController<GamePlayActivity> resumed = startGame(intent);
		game = resumed.get();
		// The 7 seconds played before leaving are restored and the clock runs on from there.
		assertEquals("00:00:07", time(game));
		tick(2);
		assertEquals("00:00:09", time(game));
		assertEquals(answer, answer(7));
		assertTrue(rows(game).startsWith("1 1234567 "));
		resumed.pause().stop().destroy();

		// Restart
		menu = startMenu();
		menu.findViewById(R.id.pwd_type7).performClick();
		// Item 0 restarts: the saved game and its history are deleted, and the new game's clock
		// starts at zero.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		intent = shadowOf(menu).getNextStartedActivity();
		assertEquals("N", intent.getStringExtra("paramPlayType"));
		game = startGame(intent).get();
		assertEquals("00:00:00", time(game));
		assertEquals("", rows(game));
		DBAdapter db = openDb();
		assertEquals(0, db.getIsGoOn(7));
		assertNull(db.getGameInfo(7));
	}

	@Test
	public void job8_leaderboardsButtonSignsInAndOpensLeaderboards() {
		MainActivity menu = startMenu(); // manual shown: not signed in yet
		assertFalse(menu.isSignedIn());
		menu.findViewById(R.id.btn_rank).performClick();
		assertTrue(menu.isSignedIn());
		assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS,
				shadowOf(menu).getNextStartedActivityForResult().intent.getAction());

		// closing the manual signs in again, which opens no leaderboards unasked
		shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
	}

	@Test
	public void job9_backOnMenuAsksBeforeExit() {
		skipManual();
		MainActivity menu = startMenu();
		// Back on the menu asks through GameEndActivity instead of closing.
		menu.onBackPressed();
		Intent endIntent = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameEndActivity.class.getName(), endIntent.getComponent().getClassName());

		GameEndActivity end = Robolectric.buildActivity(GameEndActivity.class, endIntent).setup().get();
		assertTrue(ShadowLog.getLogsForTag("msg").stream().anyMatch(l -> l.msg.equals("Interstitial ad was not ready to be shown.")));
		end.findViewById(R.id.btn_no).performClick();
		assertTrue(end.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(end).getResultCode());
		shadowOf(menu).receiveResult(endIntent, Activity.RESULT_CANCELED, null);
		// A cancelled result leaves the menu open; only RESULT_OK finishes it.
		assertFalse(menu.isFinishing());

		end = Robolectric.buildActivity(GameEndActivity.class, endIntent).setup().get();
		end.findViewById(R.id.btn_yes).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
		shadowOf(menu).receiveResult(endIntent, Activity.RESULT_OK, null);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void job10_clockStartsAtFirstKeyAndCarriesOverPause() {
		skipManual();
		ActivityController<GamePlayActivity> controller = openLevel(3);
		GamePlayActivity game = controller.get();
		tick(3);
		// Before the first key press the clock stays at zero.
		assertEquals("00:00:00", time(game));
		key(game, "1").performClick();
		tick(3);
		assertEquals("00:00:03", time(game));
		controller.pause();
		tick(10);
		controller.resume();
		tick(2);
		// Three seconds before the pause plus two after: the ten paused seconds are not counted.
		assertEquals("00:00:05", time(game));

		// leaving again less than a second after returning keeps the time
		controller.pause().resume().pause().resume();
		tick(1);
		assertEquals("00:00:06", time(game));
	}
}
