// Stand-in for Google Play Games (the leaderboard service is not rebuilt): scores are kept in
// memory, and the all-leaderboards screen's Intent carries them as extras keyed by leaderboard id.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {
	public static final Object API = new Object();

	public static class Leaderboards {
		public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
		private static final Map<String, Long> scores = new HashMap<>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
			for (Map.Entry<String, Long> e : scores.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue().longValue());
			}
			return intent;
		}
	}
}
