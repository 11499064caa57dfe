// Stand-in for the game services' sign-in helper: a sign-in service is not rebuilt here (see
// README). Signing in takes a stand-in account on this machine and tells the listener at once.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;
	private GoogleApiClient client;

	public GameHelper(Activity activity, int clients) {
	}

	public void setup(GameHelperListener l) {
		listener = l;
	}

	public boolean isSignedIn() {
		return client != null;
	}

	/**
	 * Reports success at once, unlike the real asynchronous sign-in.
	 */
	public void beginUserInitiatedSignIn() {
		client = new GoogleApiClient("player@localhost");
		listener.onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
