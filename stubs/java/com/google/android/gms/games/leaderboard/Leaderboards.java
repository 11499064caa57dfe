// Stand-in for the game services' leaderboards: a leaderboard service is not rebuilt here (see
// README). It keeps each leaderboard's best score on this machine.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	private final HashMap<String, Long> best = new HashMap<>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		// Kept locally; the library submits to the game services.
		best.merge(leaderboardId, score, Math::max);
	}

	public Long getBestScore(String leaderboardId) {
		return best.get(leaderboardId);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}
}
