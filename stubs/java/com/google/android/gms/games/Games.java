// Stand-in for the game services' entry point: a sign-in and leaderboard service is not rebuilt
// here (see README).
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();
}
