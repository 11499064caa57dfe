/*
 * With a saved high score of 77, each of two taps at (400, 105) must submit 77 to the leaderboard
 * named by number_guesses_leaderboard, start its screen for result with request code 5001 and
 * leave the games client signed in. The second tap covers the already signed-in case.
 */
package com.dradator.connectanimalnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.NiceGame.OnetConnectAnimalPro.R;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ServicesTest extends GameTestBase {

	@Test
	public void topScoreSignsInAndShowsTheLeaderboard() {
		prefs().edit().putInt(MainActivity.highScoreSaveKey, 77).commit();
		start();
		String board = activity.getString(R.string.number_guesses_leaderboard);
		for (int tapCount = 0; tapCount < 2; tapCount++) {
			tap(400, 105);
			assertEquals(77L, (long) Games.Leaderboards.getBestScore(board));
			ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(5001, shown.requestCode);
			assertEquals(board, shown.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
			assertTrue(activity.GameClient.isSignedIn());
		}
	}
}
