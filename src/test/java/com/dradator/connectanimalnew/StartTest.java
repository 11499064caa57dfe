/*
 * Starts the game, advances half a second, and then checks four things: the menu layer is running,
 * the activity is the one MainActivity reports, background music plays on a loop, and the banner
 * has been sent an ad request.
 */
package com.dradator.connectanimalnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.NiceGame.OnetConnectAnimalPro.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void startsIntoTheMenuWithMusicAndBanner() {
		start();
		advance(0.5);
		assertTrue(runningLayer() instanceof MenuLayer);
		assertSame(activity, MainActivity.getInstance());
		assertEquals(R.raw.pkc_musicbg, sound().music);
		assertTrue(sound().musicLooping);
		AdView banner = field(activity, "adView");
		assertNotNull(banner.getLastRequest());
	}
}
